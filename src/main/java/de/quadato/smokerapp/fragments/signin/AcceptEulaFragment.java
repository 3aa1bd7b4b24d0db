/*
 * Shows the terms screen and, when the accept button is tapped, stores the EulaAccepted flag in
 * the shared preferences, enables Crashlytics on the hosting MainActivity and hands the
 * "LandingPage" interaction to the base fragment. The button listener is wired only after the base
 * class has set up the view.
 */
package de.quadato.smokerapp.fragments.signin;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.application.AppSettings;
import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.smokerapp.MainActivity;
import de.quadato.smokerapp.R;
import unnamed.ActionRunnable;

/**
 * The first screen of a first start: shows the terms and conditions and records that they were
 * accepted, the only place that does.
 */
public class AcceptEulaFragment extends TermsConditionsFragment implements View.OnClickListener
{
    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // With a null root, the layout_ attributes of the layout's root element are not applied;
        // the lint suppression above accepts that.
        return inflater.inflate(R.layout.accept_eula_screen, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        findChildView(R.id.btnAccept).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        SharedPreferences.Editor editor = AppSettings.preferencesEditor;
        editor.putBoolean("EulaAccepted", true);
        // commit writes synchronously and returns false if the write failed. In that case a
        // runnable is posted to the main thread, but the flow still goes on to Crashlytics and the
        // landing page.
        if (!editor.commit())
        {
            ApplicationContextProvider.postToMainThread(new ActionRunnable(2));
        }
        ((MainActivity) requireActivity()).enableCrashlytics();
        postInteraction("LandingPage");
    }
}
