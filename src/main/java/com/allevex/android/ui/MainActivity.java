/*
 * Decides the first screen at launch. When the application reports an authenticated user, it takes
 * that user's id and type from the stored session and fetches the matching parent or sitter
 * profile from the server. It passes the result with the session token to the application's
 * createUser, then opens the parent or sitter home screen and finishes. Without an authenticated
 * user it clears the device-token-sent flag and opens AccueilActivity instead. A failed fetch
 * hides the progress bar and shows the error message, leaving this activity on screen.
 */
package com.allevex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.realm.User;
import com.allevex.android.ui.accueil.AccueilActivity;
import com.allevex.android.ui.common.AlleVexActivity;
import com.allevex.android.ui.home.HomeParentActivity;
import com.allevex.android.ui.home.HomeSitterActivity;
import com.allevex.android.utils.SharedPreferencesManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivity extends AlleVexActivity {

    private static final Logger log = LoggerFactory.getLogger(MainActivity.class);

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come after setContentView so mProgressBar resolves; the network callbacks
        // below hide it.
        ButterKnife.bind(this);

        // Check if a session with its parent or sitter is set (a token-only one is left when the
        // profile fetch after a login fails)
        if (getBBSitterApplication().getAuthUser() != null) {
            User user = getBBSitterApplication().getLoggedUserSession().getUser();

            // User type 0: parent, 1: sitter
            if (user.getType() == User.TYPE_PARENT) {
                // The fetch is asynchronous: onCreate returns with the progress bar still visible,
                // and only the callback navigates.
                new ParentManager(this).getParent(user.getId(), new IRequestListener<ParentDto>() {
                    @Override
                    public void onSuccess(ParentDto parentDto) {
                        mProgressBar.setVisibility(View.GONE);
                        // The token is read again from the logged session when the response
                        // arrives, not captured before the request.
                        createUser(getBBSitterApplication().getLoggedUserSession().getToken(), parentDto);
                        // launch intent
                        startActivity(new Intent(getApplicationContext(), HomeParentActivity.class));
                        // Passing zero for both animation resources switches screens without a
                        // transition.
                        overridePendingTransition(0, 0);
                        // close this activity
                        finish();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // On failure the progress bar is hidden and the error shown. The activity
                        // stays open and no home screen is started.
                        mProgressBar.setVisibility(View.GONE);
                        log.error("Error while get parent by id");
                        Toast.makeText(MainActivity.this, error.getMErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (user.getType() == User.TYPE_SITTER) {
                // A type matching neither constant sends no request, so the progress bar stays
                // visible and no screen is opened.
                new SitterManager(this).getSitter(user.getId(), new IRequestListener<SitterDto>() {
                    @Override
                    public void onSuccess(SitterDto sitterDto) {
                        mProgressBar.setVisibility(View.GONE);
                        // Same order as the parent branch: hide progress, store the profile with
                        // the token, open the home screen, then finish so back does not return
                        // here.
                        createUser(getBBSitterApplication().getLoggedUserSession().getToken(), sitterDto);
                        // launch intent
                        startActivity(new Intent(getApplicationContext(), HomeSitterActivity.class));
                        overridePendingTransition(0, 0);
                        // close this activity
                        finish();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        mProgressBar.setVisibility(View.GONE);
                        log.error("Error while get parent by id");
                        Toast.makeText(MainActivity.this, error.getMErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            // Clear the device token sent in shared preferences
            SharedPreferencesManager.getInstance().saveBoolean(getApplicationContext(), SharedPreferencesManager.IS_DEVICE_TOKEN_SENT, false);

            // Go to the accueil page
            final Intent intent = new Intent(this, AccueilActivity.class);
            // Finishing right after starting AccueilActivity removes this activity from the back
            // stack.
            startActivity(intent);
            overridePendingTransition(0, 0); // no animation when we start
            // close this activity
            finish();
        }
    }

    /**
     * Both overloads only delegate to the application's createUser; the parameter type picks the
     * sitter or parent variant.
     */
    public void createUser(String accessToken, SitterDto sitterDto) {
        log.error("MAIN ACTIVITY TOKEN received");
        getBBSitterApplication().createUser(accessToken, sitterDto);
    }

    public void createUser(String accessToken, ParentDto parentDto) {
        getBBSitterApplication().createUser(accessToken, parentDto);
    }

}
