/*
 * Second password reset screen: it takes the email from the starting intent, collects the code and
 * the new password twice, and passes them to the presenter when the send button is pressed. The
 * presenter calls back into the view methods. These show a non-cancellable loading dialog, a toast
 * for errors, or a success dialog that returns to login. Back presses go through a confirmation
 * dialog, and destroying the activity cancels any request still running.
 */
package com.calvito.calvito.Login.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Login.Activity.LupaPassword.LupaPasswordPage2Contract;
import com.calvito.calvito.Login.Activity.LupaPassword.LupaPasswordPage2Presenter;
import com.calvito.calvito.R;

import okhttp3.OkHttpClient;

public class LupaPasswordPage2Activity extends AppCompatActivity implements
        LupaPasswordPage2Contract.view{
    Button btnChangePassword;
    EditText txtCode, txtPassword, txtConfirmPassword;
    OkHttpClient client;
    APIInterfacesRest apiInterfacesRest;
    LottieAlertDialog loadingDialog;
    private LupaPasswordPage2Contract.presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lupa_password_page2);
        txtCode = findViewById(R.id.txtCode);
        txtPassword = findViewById(R.id.txtPasswordBaru);
        txtConfirmPassword = findViewById(R.id.txtKonfirmasi);

        // The email is not typed on this screen; it comes from the "email" intent extra and is
        // null if the caller did not set it.
        String email = getIntent().getStringExtra("email");

        // client is created here, so onDestroy can cancel the calls made through it.
        client = new OkHttpClient();
        apiInterfacesRest = APIClient.getCancellAbleClientWithApi("",
                client).create(APIInterfacesRest.class);
        // The activity is passed as the view, so the presenter's callbacks land in showLoading,
        // hideLoading, showResponse and showError below.
        presenter = new LupaPasswordPage2Presenter(apiInterfacesRest, this);

        loadingDialog = new LottieAlertDialog
                .Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();

        // Back presses and outside taps do not close the dialog; hideLoading is the only place it
        // is dismissed.
        loadingDialog.setCancelable(false);

        btnChangePassword = findViewById(R.id.btnKirim);

        // The field text is read when the button is clicked, so each press sends the current
        // values; nothing is validated here before the presenter call.
        btnChangePassword.setOnClickListener(view -> {
            presenter.sendResetPasswordByToken(
                    email,
                    txtCode.getText().toString(),
                    txtPassword.getText().toString(),
                    txtConfirmPassword.getText().toString()
            );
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
        showDialogSuccess(success);
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the calls still pending on client; their onFailure then does nothing.
        try {
            if (client != null) {
                // cancelAll stops both queued and running calls on this client only.
                client.dispatcher().cancelAll();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; the default behaviour runs only after the user confirms in
        // showDialog.
        showDialog();
    }

    private void showDialog(){
        new AlertDialog.Builder(this)
                .setMessage("Apakah anda yakin ingin kembali ke halaman sebelumnya ?")
                .setTitle("Lupa Password")
                .setPositiveButton("ya", (dialogInterface, i) -> {
                    // super is used so the default back handling runs; calling onBackPressed here
                    // would open this dialog again.
                    super.onBackPressed();
                })
                .setNegativeButton("Tidak", (dialogInterface, i) -> {

                })
                .create()
                .show();
    }

    private void showDialogSuccess(String message){
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setTitle("Lupa Password")
                .setPositiveButton("OK", (dialogInterface, i) -> {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    // finish closes this screen after login is started, so back from login does
                    // not return to the reset form.
                    finish();
                })
                .create()
                .show();
    }
}
