/*
 * Shows the instructions fetched from the server for the logged-in user's token, grouped under
 * date header rows, with a subject search, a create button and a notification badge in the
 * toolbar. onCreate sets up the screen and calls getData, whose Retrofit callback either passes
 * the whole page to initComponent or filters it by subject first. initComponent turns each
 * Instruction into an InstruksiModelDummy row, inserts the headers and builds a fresh adapter
 * whose clicks open DetailInstruksi. The badge count is fetched whenever the options menu is
 * prepared, cached in AppController, and reapplied from that cache when an instruction-type
 * Notification arrives over EventBus between onCreate and onDestroy.
 */
package com.calvito.calvito.Instruksi.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.TypeRef;
import com.jayway.jsonpath.spi.json.GsonJsonProvider;
import com.jayway.jsonpath.spi.mapper.GsonMappingProvider;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfaceNotification;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Instruksi.Adapter.AdapterListSectionedInstruction;
import com.calvito.calvito.Instruksi.ModelDummy.InstruksiModelDummy;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksi.Attachment;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksi.Instruction;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksi.Instruksi;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;
import com.calvito.calvito.Notification.Notification;
import com.calvito.calvito.Notification.NotificationUtil;
import com.calvito.calvito.Notification.NotificationActivity;
import com.calvito.calvito.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.nikartm.support.ImageBadgeView;

import timber.log.Timber;

/**
 * Screen state lives in fields: the filters and page sent with each request, the last response in
 * lstReport, and the badge view captured when the menu is prepared.
 */
public class MenuInstruksi extends AppCompatActivity
{
    /**
     * Request code passed when CreateInstruksi is launched; onActivityResult does not compare it
     * and reloads only on result code 999.
     */
    public static int INSTRUKSI_CREATE_REQUEST = 50;
    public static int INSTRUKSI_CREATE_OK = 51;
    public static int INSTRUKSI_CREATE_FAILED = 52;

    private Button btnCreate;
    private RecyclerView recyclerView;
    private EditText et_search;
    private ImageButton bt_clear;
    private AdapterListSectionedInstruction mAdapter;
    APIInterfacesRest apiInterface;
    ProgressDialog progressDialog;
    Instruksi lstReport;
    ImageBadgeView badgeView;

    private String strSearch = "";
    private String strDate = "";
    private String strCategory = "";
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_instruksi);
        // Paired with the unregister in onDestroy, so onNotificationEvent can receive events only
        // while this activity exists.
        EventBus.getDefault().register(this);

        initToolbar();
        hideKeyboard();
        // The first load starts before et_search is looked up below; this works because Retrofit
        // delivers onResponse on the main thread after onCreate returns, by which time et_search
        // is set.
        getData("");

        btnCreate = (Button) findViewById(R.id.btnCreate);
        btnCreate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent i = new Intent(MenuInstruksi.this, CreateInstruksi.class);
                // Launched for a result so that a result code of 999 from the create screen
                // triggers a reload in onActivityResult.
                startActivityForResult(i, INSTRUKSI_CREATE_REQUEST);
            }
        });

        // For users whose position code is DANRU, compared ignoring case, the button keeps the
        // visibility set in the layout; for everyone else it shows only when the personnel has a
        // non-null getRoUser value.
        if (!AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPosition().getCode().equalsIgnoreCase("DANRU"))
        {
            if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null)
            {
                btnCreate.setVisibility(View.VISIBLE);
            } else
            {
                btnCreate.setVisibility(View.GONE);
            }
        }

        //SEARCH FUNCTION

        et_search = (EditText) findViewById(R.id.et_search);
        bt_clear = (ImageButton) findViewById(R.id.bt_clear);
        // The shared layout shows the other screens' "Cari" row; this screen searches by subject only.
        ((View) et_search.getParent()).setVisibility(View.VISIBLE);
        ((View) findViewById(R.id.etSearch).getParent()).setVisibility(View.GONE);
        // Clearing empties the box and reloads the first page; since the box is empty when the
        // response arrives, onResponse takes the no-filter branch.
        bt_clear.setOnClickListener(view ->
        {
            et_search.setText("");
            getData("");
        });

        et_search.setOnEditorActionListener((v, actionId, event) ->
        {
            // Only the keyboard's search action sends a query, and returning true consumes it;
            // other actions return false so their default handling still runs. Typing alone sends
            // nothing.
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
            {
                hideKeyboard();
                getData(et_search.getText().toString());
                return true;
            }
            return false;
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen; super is still called for every item.
        if (id == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void hideKeyboard()
    {
        // Hides the keyboard for the focused view if there is one, then sets the window to start
        // with it hidden, which covers the case where nothing has focus yet, as during onCreate.
        View view = this.getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Must run after setContentView because it looks up the toolbar in the inflated layout;
     * setSupportActionBar is what makes getSupportActionBar return a bar for the title and up
     * arrow.
     */
    private void initToolbar()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("INSTRUKSI");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Rebuilds the list from scratch on every call: each Instruction becomes one entry row in the
     * order given, header rows are inserted where the date changes, and a new adapter replaces any
     * previous one.
     */
    private void initComponent(List<Instruction> lstIns)
    {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        //set data and list adapter
        List<InstruksiModelDummy> items_instruksi = new ArrayList<>();

        if (lstIns.size() > 0)
        {
            for (int i = 0; i < lstIns.size(); i++)
            {
                List<String> attachment = new ArrayList<String>();
                // Collects attachment URLs in list order; an instruction with no attachments gets
                // an empty list, not null.
                if (lstIns.get(i).getAttachments().size() > 0)
                {
                    for (int j = 0; j < lstIns.get(i).getAttachments().size(); j++)
                    {
                        attachment.add(((Attachment) lstIns.get(i).getAttachments().get(j)).getAttachmentUrl());
                    }
                }

                // Entry rows split createdAt into four parts through the AppUtil helpers and fill
                // the rest with fixed values: 1, the need-feedback flag, false, an empty list and
                // two zeros. Header rows below pass true where this passes false.
                items_instruksi.add(
                        new InstruksiModelDummy
                                (
                                        lstIns.get(i).getId(),
                                        lstIns.get(i).getCreatedBy().getPersonnel().getCompleteName(),
                                        lstIns.get(i).getCreatedBy().getPersonnel().getPhotoUrl(),
                                        attachment,
                                        lstIns.get(i).getCategory().getName().toString(),
                                        lstIns.get(i).getSubject(),
                                        lstIns.get(i).getMessage(),
                                        AppUtil.getDateFromStringFormat(lstIns.get(i).getCreatedAt()),
                                        AppUtil.getMonthFromStringFormat(lstIns.get(i).getCreatedAt()),
                                        AppUtil.getYearFromStringFormat(lstIns.get(i).getCreatedAt()),
                                        AppUtil.getHourFromStringFormat(lstIns.get(i).getCreatedAt()),
                                        1,
                                        lstIns.get(i).getNeedFeedback(),
                                        false,
                                        new ArrayList<>(),
                                        0,
                                        0
                                )
                );
            }
        }
        // insert a date section header before the first item of each date
        String tempData = "";
        // The loop condition re-reads the size, so inserted headers are walked over too. Example
        // with getTanggal values A, A, B: i=0 inserts a header, giving hA A A B; i=1 and i=2 match
        // A; i=3 inserts hB before B; i=4 matches; the result is hA A A hB B. Only getTanggal is
        // compared, ignoring case.
        for (int i = 0; i < items_instruksi.size(); i++)
        {
            if (!tempData.equalsIgnoreCase(items_instruksi.get(i).getTanggal()))
            {
                // The header copies id, sender, photo, date and time parts, read flag, feedback
                // flag and feedback list from the entry it precedes, with null attachments and
                // empty category, subject and message.
                items_instruksi.add(i, new InstruksiModelDummy
                        (
                                items_instruksi.get(i).getId(),
                                items_instruksi.get(i).getPengirim(),
                                items_instruksi.get(i).getPhotoUrl(),
                                null,
                                "", "", "",
                                items_instruksi.get(i).getTanggal(),
                                items_instruksi.get(i).getBulan(),
                                items_instruksi.get(i).getTahun(),
                                items_instruksi.get(i).getJam(),
                                items_instruksi.get(i).getIsRead(),
                                items_instruksi.get(i).getNeedFeedback(),
                                true,
                                items_instruksi.get(i).getInstructionFeedBackList(),
                                0, 0
                        ));
                // After the insert the entry has moved to i + 1, so its getTanggal becomes the
                // current date and the next pass, which lands on that entry, takes the else branch
                // instead of adding a second header.
                tempData = items_instruksi.get(i + 1).getTanggal();
                tempData = items_instruksi.get(i + 1).getTanggal();
                tempData = items_instruksi.get(i + 1).getTanggal();
            } else
            {
                // Same date as the row before, so no header is added and tempData keeps tracking
                // it.
                tempData = items_instruksi.get(i).getTanggal();
                tempData = items_instruksi.get(i).getTanggal();
                tempData = items_instruksi.get(i).getTanggal();
            }
        }

        mAdapter = new AdapterListSectionedInstruction(this, items_instruksi);
        recyclerView.setAdapter(mAdapter);

        // on item list clicked
        mAdapter.setOnItemClickListener(new AdapterListSectionedInstruction.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, InstruksiModelDummy obj, int position)
            {
                // The clicked row goes to DetailInstruksi under the extra key data, which requires
                // InstruksiModelDummy to be Parcelable or Serializable for this putExtra call to
                // compile.
                Intent detail = new Intent(MenuInstruksi.this, DetailInstruksi.class);
                detail.putExtra("data", obj);
                startActivity(detail);
            }
        });
    }

    private void getData(final String strCompare)
    {
        // A new client is built on each call with the token AppController holds at that moment.
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        // Always asks for page 1 with 10 items; the server searches all instructions for the
        // text, while strDate and strCategory stay empty in this class.
        strSearch = strCompare;
        Call<Instruksi> call = apiInterface.getInstruksiByMe(
                10,
                page,
                strSearch,
                strDate,
                strCategory
        );

        // enqueue runs the request off the main thread and calls back on it, which lets the
        // callback touch views directly.
        call.enqueue(new Callback<Instruksi>()
        {
            @Override
            public void onResponse(Call<Instruksi> call, Response<Instruksi> response)
            {
                // Got data. Send it to adapter
                lstReport = response.body();
                if (lstReport != null)
                {
                    // statusCode is compared as text; a body with any other code leaves the
                    // current list unchanged and shows no message.
                    if (lstReport.getStatusCode().toString().equalsIgnoreCase("200"))
                    {
                        // The branch follows what the search box holds when the response arrives,
                        // not the strCompare that was sent; an empty box shows the page as
                        // returned.
                        if (et_search.getText().toString().equalsIgnoreCase(""))
                        {
                            Log.e(InstructionToMeActivity.class.getSimpleName(), "et_search = ' '");
                            initComponent(lstReport.getSuccess().getInstructions());
                        } else
                        {
                            Log.e(InstructionToMeActivity.class.getSimpleName(), "else");
                            // To filter, the typed response is turned back into JSON with Gson and
                            // queried with JsonPath over the Gson providers, and the TypeRef maps
                            // the matches back into Instruction objects.
                            final String jsonString = new Gson().toJson(lstReport);
                            final Configuration configuration = Configuration.defaultConfiguration().jsonProvider(new GsonJsonProvider()).mappingProvider(new GsonMappingProvider());
                            final TypeRef<List<Instruction>> typeRef = new TypeRef<List<Instruction>>()
                            {
                            };
                            // The search text is spliced straight into the JsonPath regex, so
                            // characters like . * ( or / in it change or break the pattern;
                            // matching is case-insensitive against the subject only, on the
                            // page the server found for the text.
                            List<Instruction> listTitle = JsonPath.using(configuration).parse(jsonString).read("$..instructions[?(@.subject=~ /^.*" + strCompare + ".*$/i)]", typeRef);
                            // For example, a search for gate keeps instructions with subjects such
                            // as Main Gate or GATE CHECK, and an empty strCompare gives a pattern
                            // that matches every subject.
                            initComponent(listTitle);
                        }
                    }
                } else
                {
                    String errorBody = "";
                    try
                    {
                        // The error body is a one-shot stream, so it is read once and the same
                        // string is used for parsing and for the toast.
                        errorBody = response.errorBody().string();
                        // The JSONObject is built only as a check: if the body is not JSON, or
                        // errorBody() is null, the catch shows the same toast with whatever text
                        // was read.
                        JSONObject jsonObj = new JSONObject(errorBody);
                        Toast.makeText(MenuInstruksi.this, "Login Failed ,  " + errorBody, Toast.LENGTH_LONG).show();
                    } catch (Exception e)
                    {
                        try
                        {
                            Toast.makeText(MenuInstruksi.this, "Login Failed, " + errorBody, Toast.LENGTH_LONG).show();
                        } catch (Exception e1)
                        {
                            e1.printStackTrace();
                        }
                    }

                }
            }
            @Override
            public void onFailure(Call<Instruksi> call, Throwable t) {
                // Network or conversion failure: a toast is shown and the current list stays as it
                // was.
                Toast.makeText(MenuInstruksi.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();

                call.cancel();
            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notification, menu);
        // Returning true makes the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Runs each time the menu is prepared, so the badge view is looked up again, a fresh count
        // request goes out and the click listener is replaced.
        MenuItem menuItem = menu.findItem(R.id.notification_badge);
        View actionView = menuItem.getActionView();
        badgeView = (ImageBadgeView) actionView.findViewById(R.id.ibv_icon);
        getNotificationNumber(badgeView);

        badgeView.setOnClickListener(view ->
        {
            Intent intent = new Intent(this, NotificationActivity.class);
            // Passes the same type id 8 that getNotificationNumber sends with the count request.
            intent.putExtra("type_id", 8);
            startActivity(intent);
        });

        return super.onPrepareOptionsMenu(menu);
    }

    private void getNotificationNumber(ImageBadgeView badgeView)
    {
        // Fetches the count for type 8 with the current token; the badge changes only on success,
        // and failures are only logged.
        APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfaceNotification.class).getCountNotification(8).enqueue(new Callback<DTO<Integer>>()
        {
            @Override
            public void onResponse(Call<DTO<Integer>> call, Response<DTO<Integer>> response)
            {
                // The && stops before body() is read when the HTTP status is not 2xx, where
                // Retrofit leaves body() null.
                if (response.isSuccessful() && response.body().getStatusCode() == 200)
                {
                    int notificationValue = response.body().getSuccess();
                    badgeView.setBadgeValue(notificationValue);
                    // The count from the type 8 request is the instruction count that
                    // onNotificationEvent reads.
                    AppController.setInstructionNotificationNumber(notificationValue);
                    // The bare Integer reaches EventBus subscribers that take an Integer;
                    // onNotificationEvent here takes a Notification, so this post does not call
                    // it.
                    EventBus.getDefault().post(notificationValue);
                }
            }

            @Override
            public void onFailure(Call<DTO<Integer>> call, Throwable t)
            {
                Timber.e(t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any launched screen returning 999 reloads the first
        // page; if the search box still holds text, the response goes through the filter branch
        // with an empty pattern, which keeps every subject.
        if (resultCode == 999)
        {
            getData("");
        }

    }

    /**
     * MAIN delivery lets the badge be updated directly whatever thread posts the notification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(Notification notification)
    {
        Timber.e("onNotification event : %s", notification.getMTypeMobileNotificationId());
        // badgeView is set only in onPrepareOptionsMenu, so an event that arrives before the menu
        // is prepared skips the badge; preparing the menu fetches the count anyway.
        if (notification.getMTypeMobileNotificationId() == NotificationUtil.INSTRUCTION_NOTIFICATION_TYPE_ID && badgeView != null)
        {
            Timber.e("instruction event");
            // The count comes from the AppController cache filled by getNotificationNumber, so no
            // request is made here.
            int instructionNotificationNumber = AppController.getInstructionNotificationNumber();
            badgeView.setBadgeValue(instructionNotificationNumber);
            Timber.e("notification number patrol : %s", instructionNotificationNumber);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregistering stops EventBus from holding this destroyed activity and calling into it.
        EventBus.getDefault().unregister(this);
    }
}
