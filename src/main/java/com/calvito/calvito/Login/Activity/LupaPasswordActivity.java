/*
 * Connects a layout holding an email field and a send button to a LupaPasswordPresenter built over
 * the API interface from APIClient, with the activity itself acting as the presenter's view. A
 * click reads the email and hands it to the presenter, whose callbacks on this view show or hide a
 * loading dialog and show toasts. The email is kept in a field so that the success path can pass
 * it on.
 */
package com.calvito.calvito.Login.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Login.Activity.LupaPassword.LupaPasswordContract;
import com.calvito.calvito.Login.Activity.LupaPassword.LupaPasswordPresenter;
import com.calvito.calvito.R;
import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;

/**
 * First step of the password reset: the user's email asks the server for a reset code, then the
 * second step opens with that email.
 */
public class LupaPasswordActivity extends AppCompatActivity implements LupaPasswordContract.view {

    EditText txtEmail;
    LottieAlertDialog loadingDialog;
    private LupaPasswordContract.presenter presenter;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lupa_password);
        txtEmail = findViewById(R.id.txtEmail);
        presenter = new LupaPasswordPresenter(APIClient.getClient().create(APIInterfacesRest.class), this);
        loadingDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        // Not cancelable, so back presses and outside taps cannot close it; only hideLoading does.
        loadingDialog.setCancelable(false);

        Button btnKirim = findViewById(R.id.btnKirim);
        btnKirim.setOnClickListener(v -> {
            // Trimmed but not checked here, so an empty string still goes to the presenter.
            email = txtEmail.getText().toString().trim();
            presenter.sendEmail(email);
        });
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showResponse(String success) {
        Toast.makeText(this, success, Toast.LENGTH_LONG).show();
        startActivity(new Intent(this, LupaPasswordPage2Activity.class).putExtra("email", email));
        // finish removes this screen, so going back from the second step does not return here.
        finish();
    }

    @Override
    public void showError(String error) {
        // The screen stays open on error, so the user can correct the email and send again.
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }
}
