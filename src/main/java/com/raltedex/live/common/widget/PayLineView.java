/*
 * A clickable row that shows three texts from the view_pay_line layout: a pig-coin amount on the
 * left, a money amount on the right and a favourable hint. Getters read back the displayed text,
 * and a click hands the row, its money value and its pig-coin value to the CommonListener given
 * through setCommonListener.
 */
package com.raltedex.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.common.utils.CommonListener;

public class PayLineView extends FrameLayout implements View.OnClickListener
{

    private TextView leftContent;

    private TextView rightContent;

    private TextView hint;

    private CommonListener commonListener;

    public PayLineView(Context context)
    {
        this(context, null);
    }

    public PayLineView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        inflate(getContext(), R.layout.view_pay_line, this);

        leftContent = (TextView) findViewById(R.id.leftContent);
        rightContent = (TextView) findViewById(R.id.rightContent);
        hint = (TextView) findViewById(R.id.hint);

        // The whole row is its own click target, so a tap anywhere on it reaches onClick.
        setOnClickListener(this);
    }

    public void setCommonListener(CommonListener commonListener)
    {
        this.commonListener = commonListener;
    }

    public String getPigCoin()
    {
        return leftContent.getText().toString();
    }

    public void setPigCoin(CharSequence pigCoin)
    {
        leftContent.setText(pigCoin);
    }

    public String getFavourable()
    {
        return hint.getText().toString();
    }

    public void setFavourable(CharSequence favourable)
    {
        hint.setText(favourable);
    }

    public String getMoney()
    {
        // Removes every 元 and trims outer whitespace from the right-hand text, e.g. "30 元" becomes
        // "30 " and then "30".
        return rightContent.getText().toString().replace("元", "").trim();
    }

    public void setMoney(CharSequence money)
    {
        rightContent.setText(money);
    }

    @Override
    public void onClick(View v)
    {
        // Clicks that arrive before a listener is set are ignored.
        if (commonListener != null)
        {
            commonListener.commonTrigger(this, getMoney(), getPigCoin());
        }
    }
}
