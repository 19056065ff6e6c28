/*
 * Loads the bundled Malayalam typeface from the app's assets folder.
 */
package com.allelia.bestdoc.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils
{
    public static Typeface getMalayalamFont(Context context)
    {
        Typeface appFont = Typeface.createFromAsset(context.getAssets(), "fml_leela_malayalam.otf");
        return appFont;
    }
}
