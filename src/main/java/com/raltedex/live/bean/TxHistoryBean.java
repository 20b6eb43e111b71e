/*
 * Transaction history row holding a time, an amount and a type code, all as strings, with two
 * methods that turn the code into display text. The amount is stored in number but read and
 * written through getAmount and setAmount.
 */
package com.raltedex.live.bean;

import java.text.DecimalFormat;

public class TxHistoryBean
{
    private String createAt;
    private String number;
    private String type;

    private String typeStr;

    public String getAmount()
    {
        return number;
    }

    public void setAmount(String number)
    {
        this.number = number;
    }

    public String getCreateAt()
    {
        return createAt;
    }

    public void setCreateAt(String createAt)
    {
        this.createAt = createAt;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    //    1-领取红包  2-兑换
    public String getAmountStr()
    {
        String amountrStr = "";
        // Throws NumberFormatException if number is not numeric, and NullPointerException if it is
        // null.
        double realAmount = Double.parseDouble(number);

        // The pattern #.00 always gives two decimals but no leading zero: 12.3 becomes 12.30 and
        // 0.5 becomes .50.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");

        String realAmountStr = decimalFormat.format(realAmount);

        // A null type throws NullPointerException, and a code other than 1 or 2 returns the empty
        // string. Example: type 2 with number 3 gives -3.00($UC).
        switch (type)
        {
            case "1":
                amountrStr = "-" + realAmountStr + "(元)";
                break;

            case "2":
                amountrStr = "-" + realAmountStr + "($UC)";
                break;

            default:
                break;
        }
        return amountrStr;
    }


    //    1-领取红包  2-兑换
    public String getTypeStr()
    {
        String typeStr = "";

        // Unknown codes give the empty string, and a null type throws NullPointerException.
        switch (type)
        {
            case "1":
                typeStr = "领取红包";
                break;

            case "2":
                typeStr = "兑换$UC";
                break;

            default:
                break;
        }
        return typeStr;
    }
}
