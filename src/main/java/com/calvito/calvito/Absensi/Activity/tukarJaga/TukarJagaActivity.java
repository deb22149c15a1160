/*
 * Collects a person to be replaced and a replacement for a chosen date, and submits them through
 * TukarJagaPresenter, which gets this activity as its TukarJagaContract.view. The replaced person
 * is fixed by a MyGroupMember passed in the intent, picked from the user's own group, or, for
 * users with an RO record, picked after choosing an RO project and group. The replacement is
 * picked after a project (when project access allows) and then a group are chosen. Spinner
 * positions map to models through two position-keyed maps. The chosen ids are held in
 * intDigantikan and intMenggantikan, where 0 means nothing chosen, and the send button checks both
 * before submitting.
 */
package com.calvito.calvito.Absensi.Activity.tukarJaga;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.LoginService.Personnel;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.Tools;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.OkHttpClient;

import spencerstudios.com.ezdialoglib.EZDialog;

import timber.log.Timber;

public class TukarJagaActivity extends AppCompatActivity implements TukarJagaContract.view {
    /**
     * The RO spinners are looked up only in initComponentRO, so they stay null unless the user has
     * an RO record.
     */
    private SearchableSpinner spProject, spGroup, spDigantikan, spMenggantikan,spGroupRO, spProjectRO;
    /**
     * Maps a position in spDigantikan to its Personnel, so a selection can be turned back into an
     * id.
     */
    private HashMap<Integer, Personnel> memberDigantikanHashMap = new HashMap<>();
    /**
     * Maps a position in spMenggantikan to its MyGroupMember; it is cleared each time a new
     * replacement list arrives.
     */
    private HashMap<Integer, MyGroupMember> memberMenggantikanHashmap = new HashMap<>();
    /**
     * Ids of the replaced and the replacing person; 0 means nothing chosen and makes the send
     * button show an error dialog instead of sending.
     */
    private int intDigantikan = 0, intMenggantikan = 0;
    private String paramDate;
    private String strDate;
    private LottieAlertDialog progressDialog;
    private TukarJagaPresenter presenter;
    private EditText txtDescription;
    private ArrayAdapter<String> spinnerArrayDigantikanAdapter;
    /**
     * Read from the intent extra "data"; when non-null the replaced person is fixed and a date
     * change does not reload members.
     */
    private MyGroupMember member;
    private TextView labelGroup,labelGroupROSelector;
    private OkHttpClient client = null;
    private TextView tvProjectPengganti;
    /**
     * Group whose members fill spDigantikan; set from the user's own group or from the RO group
     * spinner, and reused when the date changes.
     */
    private int groupId =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tukar_jaga);
        member=getIntent().getParcelableExtra("data");
        spProject=findViewById(R.id.spProject);
        spGroup=findViewById(R.id.spGroup);
        EditText txtTanggal = findViewById(R.id.txtTanggal);
        spDigantikan=findViewById(R.id.spDigantikan);
        spMenggantikan=findViewById(R.id.spMenggantikan);
        Button btnSend=findViewById(R.id.btnKirim);
        txtDescription=findViewById(R.id.txtDescription);
        labelGroup=findViewById(R.id.labelGroup);
        tvProjectPengganti =findViewById(R.id.tvProjectPengganti);
        initToolbar();
        progressDialog= new LottieAlertDialog.Builder(this,
                DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        // Not cancelable, so the loading dialog can't be dismissed by touch or back while a
        // request is running; only hideLoading closes it.
        progressDialog.setCancelable(false);

        // The API interface carries the token from the logged-in user's profile held by
        // AppController; the presenter must exist before init() and the send button use it.
        APIInterfacesRest apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(),client).create(APIInterfacesRest.class);
        presenter= new TukarJagaPresenter(this,apiInterface,this);
        btnSend.setOnClickListener(view -> {
            // Collects one line per missing choice; with neither person chosen, both lines appear
            // together in one dialog.
            StringBuilder builderError = new StringBuilder();
            if(intMenggantikan ==0){
                builderError.append("Anda belum memilih pengganti \n");
            }

            if(intDigantikan ==0){
                builderError.append("Anda belum memilih personil yang akan digantikan \n");
            }


            // Each appended message is longer than one character, so only an empty builder reaches
            // the send branch.
            if(builderError.toString().length()>1){
                new EZDialog.Builder(this)
                        .setTitle("Lengkapi Isian")
                        .setMessage(builderError.toString())
                        .setPositiveBtnText("OK")
                        .setHeaderColor(Color.parseColor("#ff0000"))
                        .setCancelableOnTouchOutside(false)
                        .OnPositiveClicked(() -> {

                        })
                        .build();
            }else{
                // paramDate is the date in the Calvito3 format, the same format shown in txtTanggal,
                // while strDate (Calvito2 format) is used only to load group members.
                presenter.sendTukarJaga(intDigantikan,intMenggantikan,txtDescription.getText().toString(),paramDate);
            }

        });

        // The current instant is the default date: the same value fills the visible text and both
        // date fields below.
        long datesiapps=Calendar.getInstance().getTimeInMillis();
        txtTanggal.setText(Tools.getFormattedDateCalvito3(datesiapps));
        //click date
        txtTanggal.setOnClickListener(view -> dialogDatePickerLight());

        strDate=Tools.getFormattedDateCalvito2(datesiapps);
        paramDate=Tools.getFormattedDateCalvito3(datesiapps);

      init();
    }

    private void init(){
        // Always starts the replacement side by asking for the user's project; the branches below
        // fill the replaced side on their own.
        presenter.loadMyProject();
        // With a member passed in, the replaced side is a disabled one-entry spinner, and
        // intDigantikan is set directly because this branch attaches no selection listener.
        if(member != null){
            spDigantikan.setEnabled(false);
            List<String> nameMember = new ArrayList<>();
            nameMember.add(member.getCompleteName());

            // Only the id is set on this Personnel; the spinner text comes from the passed
            // member's name.
            Personnel personnel=new Personnel();
            personnel.setId(member.getId());
            intDigantikan=member.getId();
            memberDigantikanHashMap.put(0,personnel);
            spinnerArrayDigantikanAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, nameMember);
            spinnerArrayDigantikanAdapter.setDropDownViewResource(R.layout.spinner_item);
            spDigantikan.setAdapter(spinnerArrayDigantikanAdapter);
            spDigantikan.setSelection(0);
        }else{
            // Users with an RO record first choose an RO project and group; everyone else loads
            // the members of their own group for strDate.
            if(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser()!=null){
                initComponentRO();
            }else {
                groupId=AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getId();
                presenter.loadGrupMember(strDate,groupId);
            }
        }
    }

    private void dialogDatePickerLight() {
        Calendar cal = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener;
        // The picker's month is zero-based like Calendar.MONTH, so it is passed on unchanged; the
        // hour and minute stay at the current time, so only the day changes in both formatted
        // dates.
        listener = (view, year, month, dayOfMonth) -> {
            Calendar ci = Calendar.getInstance();
            ci.set(Calendar.YEAR, year);
            ci.set(Calendar.MONTH, month);
            ci.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            long datesiapps=ci.getTimeInMillis();
            // Looked up again because the txtTanggal from onCreate is a local variable there.
            EditText txtTanggal = findViewById(R.id.txtTanggal);
            txtTanggal.setText(Tools.getFormattedDateCalvito3(datesiapps));


            strDate=Tools.getFormattedDateCalvito2(datesiapps);
            paramDate=Tools.getFormattedDateCalvito3(datesiapps);
            // Reloads with groupId. With a preselected member the replaced person stays fixed,
            // so no reload is made.
            if(member == null) {
                showLoading();
                presenter.loadGrupMember(strDate,groupId);
            }
        };

        // The picker always opens on today, whatever date was chosen earlier.
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                listener,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setThemeDark(false);
        dpd.setAccentColor(getResources().getColor(R.color.colorfontsiap));

        // Today is the earliest selectable day, so a past date can't be picked.
        dpd.setMinDate(cal);
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Checked first so a hide without a matching show does nothing.
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void showResponse(DTO dto) {
        // Status 200 shows the server's detail and closes the screen; any other code shows the
        // detail and keeps the form open for another try.
        if(dto.getStatusCode()==200){
            Toast.makeText(this,dto.getStatusDetail(),Toast.LENGTH_LONG).show();
            finish();
        }else{
            Toast.makeText(this,dto.getStatusDetail(),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this,message,Toast.LENGTH_LONG).show();
    }

    @Override
    public void showAllProjects(List<String> theData,final HashMap<Integer, Project> projectList) {
        ArrayAdapter<String> spinnerSellAdapter;
        spinnerSellAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, theData);
        spinnerSellAdapter.setDropDownViewResource(R.layout.spinner_item);
        spProject.setAdapter(spinnerSellAdapter);
        spProject.setTitle(getResources().getString(R.string.pilihProject)); //spinner title
        spProject.setPositiveButton(getResources().getString(R.string.tutup));
        // Each project pick loads that project's groups for the replacement side. The position is
        // the key into projectList, and onNothingSelected falls back to key 0; a missing key makes
        // requireNonNull throw.
        spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Project project = projectList.get(position);
                presenter.loadAllGrup(Objects.requireNonNull(project).getId());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Project project = projectList.get(0);
                presenter.loadAllGrup(Objects.requireNonNull(project).getId());
            }
        });

    }

    @Override
    public void showAllGroupss(List<String> theData, final HashMap<Integer, Group> projectList) {
        // The group label and spinner become visible once groups for a project have arrived.
        labelGroup.setVisibility(View.VISIBLE);
        spGroup.setVisibility(View.VISIBLE);
        ArrayAdapter<String> spinnerSellAdapter;
        spinnerSellAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, theData);
        spinnerSellAdapter.setDropDownViewResource(R.layout.spinner_item);
        spGroup.setAdapter(spinnerSellAdapter);
        spGroup.setTitle(getResources().getString(R.string.pilihGroup)); //spinner title
        spGroup.setPositiveButton(getResources().getString(R.string.tutup));
        spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Picking a group loads its members as candidates for the replacement through
                // loadGrupPengganti.
                Group group = projectList.get(position);
                presenter.loadGrupPengganti(Objects.requireNonNull(group).getId());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Group group = projectList.get(0);
                presenter.loadGrupPengganti(Objects.requireNonNull(group).getId());
            }
        });

    }

    @Override
    public void showAllGroupMember(List<Personnel> theData) {
        // A non-empty list fills the spinner with one name per member under keys 0 to n-1; an
        // empty list shows a single placeholder instead.
        if(theData.size()>0) {
            List<String> nameMember = new ArrayList<>();

            for (int x = 0; x < theData.size(); x++) {
                nameMember.add(theData.get(x).getCompleteName());
                memberDigantikanHashMap.put(x, theData.get(x));
            }
            if(nameMember.size()<1) {
                spDigantikan.setEnabled(false);
                nameMember.add(getResources().getString(R.string.group_tidak_memiliki_anggota));
                Personnel personnel = new Personnel();
                personnel.setId(0);
                memberDigantikanHashMap.put(0, personnel);
            }else{
                spDigantikan.setEnabled(true);
            }
            spinnerArrayDigantikanAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, nameMember);
            spinnerArrayDigantikanAdapter.setDropDownViewResource(R.layout.spinner_item);
            spDigantikan.setAdapter(spinnerArrayDigantikanAdapter);
            spDigantikan.setTitle(getResources().getString(R.string.pilihDigantikan)); //spinner title
            spDigantikan.setPositiveButton(getResources().getString(R.string.tutup));
            spDigantikan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Example: with members A, B and C stored under keys 0, 1 and 2, choosing the
                    // third entry sets intDigantikan to C's id.
                    intDigantikan=Objects.requireNonNull(memberDigantikanHashMap.get(position)).getId();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    intDigantikan=Objects.requireNonNull(memberDigantikanHashMap.get(0)).getId();
                }
            });
        }else{
            // The placeholder is backed by a Personnel with id 0 under key 0, the value the send
            // check treats as no choice.
            spDigantikan.setEnabled(false);
            List<String> nameMember = new ArrayList<>();
            nameMember.add(getResources().getString(R.string.doesnt_have_personnel_who_absent));
            Personnel personnel = new Personnel();
            personnel.setId(0);
            memberDigantikanHashMap.put(0, personnel);
            spinnerArrayDigantikanAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, nameMember);
            spinnerArrayDigantikanAdapter.setDropDownViewResource(R.layout.spinner_item);
            spDigantikan.setAdapter(spinnerArrayDigantikanAdapter);
        }


    }

    @Override
    public void showAllMemberChangeGuardian(List<MyGroupMember> theData) {
        // Cleared first so the map holds only the members of the group just chosen.
        memberMenggantikanHashmap.clear();
        if(theData.size()>0) {
            List<String> nameMember = new ArrayList<>();

            for (int x = 0; x < theData.size(); x++) {
                nameMember.add(theData.get(x).getCompleteName());
                memberMenggantikanHashmap.put(x, theData.get(x));
            }
            if(nameMember.size()<1) {
                spMenggantikan.setEnabled(false);
                nameMember.add(getResources().getString(R.string.group_tidak_memiliki_anggota));
                MyGroupMember member = new MyGroupMember();
                member.setId(0);
                memberMenggantikanHashmap.put(0, member);
            }else{
                spMenggantikan.setEnabled(true);
            }
            ArrayAdapter<String> spinnerSellAdapter;
            spinnerSellAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, nameMember);
            spinnerSellAdapter.setDropDownViewResource(R.layout.spinner_item);
            spMenggantikan.setAdapter(spinnerSellAdapter);
            spMenggantikan.setTitle(getResources().getString(R.string.pilihMenggantikan)); //spinner title
            spMenggantikan.setPositiveButton(getResources().getString(R.string.tutup));
            spMenggantikan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Example: with members A, B and C, choosing position 1 stores B's id as the
                    // replacement.
                    intMenggantikan= Objects.requireNonNull(memberMenggantikanHashmap.get(position)).getId();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    intMenggantikan= Objects.requireNonNull(memberMenggantikanHashmap.get(0)).getId();
                }
            });
        }else{
            ArrayList<String> arrayList= new ArrayList<>();
            ArrayAdapter<String> arrayAdapter =new ArrayAdapter<String>(this,
                    R.layout.spinner_item, arrayList);
            // The adapter is emptied and the earlier pick is dropped, so no replacement is sent.
            spMenggantikan.setAdapter(arrayAdapter);
            intMenggantikan = 0;

            Toast.makeText(this, getResources().getString(R.string.group)+ " pengganti tidak memiliki anggota personil",Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Works like showAllProjects but for the RO selector: picking a project loads its groups
     * through loadAllGrupRO, with key 0 as the fallback.
     */
    @Override
    public void showAllProjectsRO(List<String> theData,final HashMap<Integer, Project> projectList) {
        ArrayAdapter<String> spinnerSellAdapter;
        spinnerSellAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, theData);
        spinnerSellAdapter.setDropDownViewResource(R.layout.spinner_item);
        spProjectRO.setAdapter(spinnerSellAdapter);
        spProjectRO.setTitle(getResources().getString(R.string.pilihProject)); //spinner title
        spProjectRO.setPositiveButton(getResources().getString(R.string.tutup));
        spProjectRO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Project project = projectList.get(position);
                presenter.loadAllGrupRO(Objects.requireNonNull(project).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Project project = projectList.get(0);
                presenter.loadAllGrupRO(Objects.requireNonNull(project).getId());
            }
        });

    }

    @Override
    public void showAllGroupssRO(List<String> theData, final HashMap<Integer, Group> projectList) {
        // The RO group label and spinner are shown only once groups for an RO project have
        // arrived.
        labelGroupROSelector.setVisibility(View.VISIBLE);
        spGroupRO.setVisibility(View.VISIBLE);
        ArrayAdapter<String> spinnerSellAdapter;
        spinnerSellAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, theData);
        spinnerSellAdapter.setDropDownViewResource(R.layout.spinner_item);
        spGroupRO.setAdapter(spinnerSellAdapter);
        spGroupRO.setTitle(getResources().getString(R.string.pilihGroup)); //spinner title
        spGroupRO.setPositiveButton(getResources().getString(R.string.tutup));
        spGroupRO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // groupId is stored before loading, so a later date change in
                // dialogDatePickerLight reloads this same group.
                Group group = projectList.get(position);
                 groupId=Objects.requireNonNull(group).getId();
                 presenter.loadGrupMember(strDate,groupId);

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Group group = projectList.get(0);
                groupId=Objects.requireNonNull(group).getId();
                presenter.loadGrupMember(strDate,groupId);

            }
        });

    }

    @Override
    public void showAllMemberGroupSelectedByRO(List<Personnel> theData) {
        // Unlike showAllGroupMember, this clears the map first and handles an empty list on the
        // same path: one placeholder backed by an id-0 Personnel in a disabled spinner.
        memberDigantikanHashMap.clear();

            List<String> nameMember = new ArrayList<>();
            for (int x = 0; x < theData.size(); x++) {
                nameMember.add(theData.get(x).getCompleteName());
                memberDigantikanHashMap.put(x, theData.get(x));
            }
            if(nameMember.size()<1) {
                spDigantikan.setEnabled(false);
                nameMember.add(getResources().getString(R.string.group_tidak_memiliki_anggota));
                Personnel personnel = new Personnel();
                personnel.setId(0);
                memberDigantikanHashMap.put(0, personnel);
            }else{
                spDigantikan.setEnabled(true);

        }

            spinnerArrayDigantikanAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, nameMember);
            spinnerArrayDigantikanAdapter.setDropDownViewResource(R.layout.spinner_item);
            spDigantikan.setAdapter(spinnerArrayDigantikanAdapter);
            spDigantikan.setTitle(getResources().getString(R.string.pilihDigantikan)); //spinner title
            spDigantikan.setPositiveButton(getResources().getString(R.string.tutup));
        spDigantikan.setActivated(true);
        spDigantikan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Reads the Personnel at the picked position, so the id always matches the
                    // name shown there.
                    intDigantikan=Objects.requireNonNull(memberDigantikanHashMap.get(position)).getId();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    intDigantikan=Objects.requireNonNull(memberDigantikanHashMap.get(0)).getId();
                }
            });


    }

    @Override
    public void showAccessProject(Project  project) {
        // Logs the project id through Timber at error level.
        Timber.e("project id : %s",project.getId());
            // A status of 1 lets the user choose among all projects by loading them; any other
            // value loads this project's groups directly and hides the project spinner and its
            // label tvProjectPengganti.
            if(project.getStatusProjectAcessTj()==1) {
                presenter.loadAllProject();
            }else{
                presenter.loadAllGrup(project.getId());
                spProject.setVisibility(View.GONE);
                tvProjectPengganti.setVisibility(View.GONE);
            }


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every queued and running call on the client's dispatcher when a client is held;
        // any exception is printed, not rethrown, so onStop still completes.
        try {
            if(client != null) {
                client.dispatcher().cancelAll();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        // requireNonNull throws if setSupportActionBar left the activity with no action bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle("TUKAR JAGA");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * The RO views are looked up only here, so they exist only for RO users; layoutRO is revealed
     * before the RO projects are requested.
     */
    private void initComponentRO(){
        spGroupRO=findViewById(R.id.spGroupRO);
        spProjectRO=findViewById(R.id.spProjectRO);
        labelGroupROSelector=findViewById(R.id.labelGroupSelectedByRO);
        LinearLayout layoutRO=findViewById(R.id.layoutRO);
        layoutRO.setVisibility(View.VISIBLE);

        presenter.loadAllProjectRO();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // The toolbar's back arrow arrives as android.R.id.home and closes the screen; the call
        // still falls through to the superclass.
        if(id== android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);

    }
}
