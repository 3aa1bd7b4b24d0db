/*
 * Shows the terms and conditions page. onViewCreated configures the WebView and starts
 * LoadHtmlTask on the shared async executor with the raw resource agbs. The task reads that
 * resource into its html field in doWork. In onResult it loads the string into the WebView, but
 * only if reading succeeded and the fragment is still referenced.
 */
package de.quadato.smokerapp.fragments.signin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.threading.Executors;
import de.quadato.common.types.SimpleAsyncTask;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TermsConditionsFragment extends BaseFragment
{
    // region Static Fields
    public static final int DEFAULT_FLAG = 0;

    // endregion

    // region Constructors
    public TermsConditionsFragment()
    {
        waitDialogEnabled = true;
    }
    // endregion

    // region Events

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.terms_conditions_screen, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = (WebView) findChildView(R.id.webView);
        if (webView != null)
        {
            WebSettings settings = webView.getSettings();
            settings.setSupportZoom(true);
            settings.setDatabaseEnabled(false);
            settings.setLoadWithOverviewMode(true);
            // Text is drawn at 150 percent of its normal size.
            settings.setTextZoom(150);

        }

        // The resource id goes in as a one-element Integer array. doWork casts it back and needs
        // exactly one non-null entry.
        new LoadHtmlTask(this).executeOnExecutor(Executors.asyncExecutor, new Integer[] { R.raw.agbs });
    }

    // endregion

    // region Inner and Anonymous Classes
    public static final class LoadHtmlTask extends SimpleAsyncTask
    {
        /**
         * Written by doWork and read by onResult. It stays null when reading fails, which makes
         * doWork report failure.
         */
        public String html = null;
        public LoadHtmlTask(TermsConditionsFragment referent)
        {
            super(referent);
        }

        @Override
        public boolean doWork(@Nullable Object referent, @NonNull Object[] params)
        {
            TermsConditionsFragment fragment = (TermsConditionsFragment) referent;

            Integer[] typedParams = (Integer[]) params;

            StringBuilder buf = new StringBuilder("");
            if (fragment != null && typedParams.length == 1 && typedParams[0] != null)
            {
                // Opened only when the fragment is still referenced and the parameter is valid;
                // otherwise html stays null.
                InputStream inputStream = fragment.getResources().openRawResource(typedParams[0]);
                BufferedReader in = null;
                try
                {
                    String str;
                    in = new BufferedReader(new InputStreamReader(inputStream));
                    // readLine strips line endings and nothing is added back, so lines are joined
                    // directly: "a" and "b" become "ab".
                    while ((str = in.readLine()) != null)
                    {
                        buf.append(str);
                    }

                    // Set only after the whole resource was read, so an IOException partway
                    // through leaves html null.
                    html = buf.toString();

                }
                catch (IOException ignored)
                {
                }
                finally
                {
                    if (in != null)
                    {
                        try
                        {
                            // Closing the BufferedReader also closes the wrapped reader and the
                            // resource stream.
                            in.close();
                        }
                        catch (IOException ignored)
                        {
                        }
                    }
                }
            }
            return html != null;
        }

        @Override
        public void onResult(@Nullable Object referent, boolean success)
        {
            BaseFragment fragment = (TermsConditionsFragment) referent;
            if (fragment != null && success)
            {
                // Looked up again through the fragment; if the view no longer exists, nothing is
                // loaded.
                WebView webView = (WebView) fragment.findChildView(R.id.webView);
                if (webView != null)
                {
                    WebSettings settings = webView.getSettings();
                    settings.setAllowFileAccessFromFileURLs(true);
                    settings.setAllowFileAccess(true);
                    settings.setAllowContentAccess(true);
                    settings.setDomStorageEnabled(true);
                    // The HTML is passed as a string, with an empty base URL and an empty history
                    // URL.
                    webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
                }
            }
        }

    }

    // endregion
}
