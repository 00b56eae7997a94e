package com.evvolin.consutlatnforpeds.utils;

import android.content.Context;

import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AssetUtils
{
    private Context _context;

    @Inject
    public AssetUtils(Context context)
    {
        _context = context;
    }

    /**
     * Try to read the assets banner list, and search for evidence
     * that we have a banner.
     *
     * @return true if we have a banner that will display
     */
    public boolean evaluateBannerAvailability()
    {
        boolean bannerExists = false;

        try
        {
            // Only the top level of the "banner" asset folder is listed. An index.html in a
            // subfolder does not count.
            for (String s : _context.getAssets().list("banner"))
            {
                if("index.html".equals(s))
                {
                    bannerExists = true;
                    break;
                }
            }
        }
        catch (IOException e)
        {
            // Any read failure is treated as no banner, so the method returns false instead of
            // throwing.
            DpsLog.e(DpsLogCategory.WEBVIEW, "Unable to evaluate existence of EntitlementBanner. No Banner will be shown.");
        }

        return bannerExists;
    }

    /**
     * Try to read the assets library list, and search for evidence
     * that we have a library.
     * @return True if the library exists, else False
     */
    public boolean isHtmlLibraryAvailable()
    {
        boolean libraryExists = false;

        try
        {
            // The name must match "index.html" exactly, case included, and only directly inside
            // "library".
            List<String> libraryDirectory = Arrays.asList(_context.getAssets().list("library"));
            if(libraryDirectory.contains("index.html"))
            {
                libraryExists = true;
            }
        }
        catch (IOException e)
        {
            DpsLog.e(DpsLogCategory.WEBVIEW, "Unable to evaluate existence of HTML library.");
        }

        return libraryExists;
    }
}
