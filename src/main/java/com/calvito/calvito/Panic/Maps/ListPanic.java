/*
 * Screen with three panic-type buttons and a call button. Each type button starts MapsActivity
 * with a type label in "tipe" and a numeric id as a string in "id_tipe". These ids, 3, 2 and 1,
 * are the same values the adapters use to pick icons. The activity then finishes itself, and the
 * call button opens UnderConstruction. It also acts as the callback for
 * FirebaseNotificationHelper: sentFirebase sends a notification with a JSON body, and success or
 * fail logs the outcome and shows a toast.
 */
package com.calvito.calvito.Panic.Maps;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvito.calvito.Menu.Activity.UnderConstruction;
import com.calvito.calvito.R;
import com.trenzlr.firebasenotificationhelper.FirebaseNotiCallBack;
import com.trenzlr.firebasenotificationhelper.FirebaseNotificationHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ListPanic extends AppCompatActivity implements FirebaseNotiCallBack {

    /**
     * These views are bound in onCreate; setEnableAllButton relies on all three being set.
     */
    ImageButton btnKebakaran,btnKeamanan,btnMedic;
    FloatingActionButton fabcall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_panic);

        btnKebakaran=findViewById(R.id.btnKebakaran);
        btnKeamanan=findViewById(R.id.btnKeamanan);
        btnMedic=findViewById(R.id.btnMedic);
        fabcall=findViewById(R.id.fab_call);

        fabcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ListPanic.this, UnderConstruction.class);
                startActivity(intent);
            }
        });

        btnKeamanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables all three type buttons while the launch runs, then enables them again
                // at the end of the same handler.
                setEnableAllButton(false);
                Intent intent_keamanan = new Intent(ListPanic.this, MapsActivity.class);
                intent_keamanan.putExtra("tipe","KEAMANAN");
                // The id is passed as a string, not an int extra.
                intent_keamanan.putExtra("id_tipe","3");
                startActivity(intent_keamanan);
                // Finishing removes this screen from the back stack, so Back from the map does not
                // return here.
                finish();
                setEnableAllButton(true);
            }
        });

        btnKebakaran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnableAllButton(false);
                Intent intent_kebakaran = new Intent(ListPanic.this, MapsActivity.class);
                intent_kebakaran.putExtra("tipe","KEBAKARAN");
                intent_kebakaran.putExtra("id_tipe","2");
                startActivity(intent_kebakaran);
                finish();
                setEnableAllButton(true);
            }
        });

        btnMedic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnableAllButton(false);
                Intent intent_medic = new Intent(ListPanic.this, MapsActivity.class);
                intent_medic.putExtra("tipe","MEDIC");
                intent_medic.putExtra("id_tipe","1");
                startActivity(intent_medic);
                finish();
                setEnableAllButton(true);
            }
        });


    }

    /**
     * Called by FirebaseNotificationHelper with the response after a send through sentFirebase.
     */
    @Override
    public void success(String response) {
        Log.i("test_tag","----------->"+response);
        Toast.makeText(this,"Send",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void fail(String error) {
        Log.i("test_tag","----------->"+error);
        Toast.makeText(this,"Fail",Toast.LENGTH_SHORT).show();
    }

    public void sentFirebase(){
        String json_body=getJsonBody();
        // The builder takes the server key from a string resource, the JSON body, a title and
        // message, this activity as callback and a receiver token, then sends. The result arrives
        // later through success or fail.
        FirebaseNotificationHelper.initialize( getString(R.string.server_key) )
                .defaultJson(
                        true,
                        json_body
                )
                .title("Test")
                .message("Test Mess")
                .setCallBack(this)
                .receiverFirebaseToken("YOUR_FIREBASE_RECEIVER_TOKEN")
                .send();
    }



    /**
     * A JSONException is only printed; the object built so far is still returned.
     */
    private String getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put( "title", "Custom Title" );
            jsonObject.put( "text", "Custom Mess" );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Sets the enabled state of the three panic-type buttons together; the call button is not
     * affected.
     */
    private void setEnableAllButton(boolean value){
        btnKeamanan.setEnabled(value);
        btnMedic.setEnabled(value);
        btnKebakaran.setEnabled(value);
    }
}
