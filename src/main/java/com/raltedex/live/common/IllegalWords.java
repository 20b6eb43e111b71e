/*
 * Loads a word list from an app asset on a background thread and answers exact-match lookups
 * against it. init creates the shared list at once, and only the first call starts the loader, so
 * isIllegal returns false for every input until words have been added. Lookups compare whole
 * strings with equals, so a listed word inside longer text does not match.
 */
package com.raltedex.live.common;

import android.content.Context;
import android.util.Log;

import com.raltedex.live.common.utils.NSLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class IllegalWords
{
    private static final String TAG = "IllegalWords";
    private static ArrayList<String> words;

    public static void init(final Context context)
    {
        if (words == null)
        {
            words = new ArrayList<String>();
            new Thread(new Runnable()
            {

                @Override
                public void run()
                {
                    try
                    {
                        DataInputStream illegalIn = new DataInputStream(context
                                .getAssets().open("illegal_words.bin"));
                        DataInputStream sensitiveIn = new DataInputStream(context
                                .getAssets().open("sensitive_words.bin"));
                        // The first byte gives the entry count, 0 to 255; at end of stream read
                        // returns -1 and the loop runs zero times.
                        int illegalCount = illegalIn.read();
                        int sensitiveCount = sensitiveIn.read();
                        NSLog.i(TAG, "illegal size:" + illegalCount);
                        NSLog.i(TAG, "senstive size:" + sensitiveCount);
                        // Each entry is read as one readUTF string, a two-byte length followed by
                        // modified UTF-8 bytes.
                        for (int i = 0; i < illegalCount; i++)
                        {
                            String w = illegalIn.readUTF();
                            NSLog.i(TAG, w);
                            words.add(w);
                        }

                    } catch (IOException e)
                    {
                        // An IOException stops loading and keeps whatever words were already
                        // added.
                        Log.e(TAG,"init illegal words err",e);
                    }

                }
            }).start();
        }
    }

    public static boolean isIllegal(String input)
    {
        if (words != null)
        {
            for (String w : words)
            {
                if (w != null && w.equals(input))
                    return true;
            }
        }
        return false;
    }
}
