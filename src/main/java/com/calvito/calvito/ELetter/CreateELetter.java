/*
 * Runs one Android screen for composing an e-letter and sending it as a multipart form, with a
 * second team-response form shown when the chosen category has status_team_response 1. Categories,
 * projects, groups and group members come from the REST API through Retrofit callbacks. Those
 * callbacks fill spinners and maps keyed by spinner position, and the ids are later read back from
 * those maps by selected position. Photos arrive in onActivityResult, are kept as watermarked
 * bitmaps, and on send are written to temporary JPEG files, compressed and attached. When a letter
 * send fails the user can store it through the local database DAOs, with base64 image files and a
 * WorkManager job that waits for a network connection; temporary and camera files are deleted
 * after a send and in onDestroy.
 */
package com.calvito.calvito.ELetter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ELetter.MultiSelectionSpinner.MultiSelectionSpinnerEletter;
import com.calvito.calvito.Laporan.Activity.CreateLaporan;
import com.calvito.calvito.Laporan.Worker.SendReportWorker;
import com.calvito.calvito.Laporan.Worker.SendTeamResponseReportWorker;
import com.calvito.calvito.LocalDB.ReportDB.DAO.GroupDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ProjectDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportAttachmentDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportCategoryDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportOfflineDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportTeamResponseAttachmentDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportTeamResponseDAO;
import com.calvito.calvito.LocalDB.ReportDB.ReportAttachment;
import com.calvito.calvito.LocalDB.ReportDB.ReportOffline;
import com.calvito.calvito.LocalDB.ReportDB.ReportTeamResponseAttachment;
import com.calvito.calvito.LocalDB.ReportDB.ReportTeamResponseOffline;
import com.calvito.calvito.LocalDB.CalvitoDatabase;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.Eletter.createEletter.createEletter;
import com.calvito.calvito.ModelService.Permission.PermissionCategory.PermissionCategory;
import com.calvito.calvito.ModelService.Regu.ListRegu.ListRegu;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.CreateReport.CreateReport;
import com.calvito.calvito.ModelService.Report.CreateReport.Success;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.ModelService.Report.TeamResponse.CreateReportTeamResponse.CreateReportTeamResponse;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;
import com.calvito.calvito.R;
import com.calvito.calvito.Regu.Activity.ReguMapsActivity;
import com.calvito.calvito.Utility.GPSTracker;
import com.calvito.calvito.Utility.ImageUtil;
import com.calvito.calvito.Utility.Tools;
import com.calvito.calvito.Utility.camera.CameraActivity;
import com.calvito.calvito.Utility.camera.CameraPreview;
import com.calvito.calvito.Utility.camera.CameraPreviewListener;
import com.squareup.picasso.Picasso;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.watermark.androidwm_light.WatermarkBuilder;
import com.watermark.androidwm_light.bean.WatermarkText;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.ezdialoglib.EZDialog;

import timber.log.Timber;

public class CreateELetter extends AppCompatActivity {
    /**
     * Rebuilt from the current user's token at the start of each network method rather than
     * reused, so every request carries the token AppController holds at that moment.
     */
    APIInterfacesRest apiInterface;
    SearchableSpinner spinner;
    MultiSelectionSpinnerEletter spinner2;
    /**
     * onDestroy deletes each name in this list from the app's external Pictures directory.
     */
    private List<String> imageList = new ArrayList<>();
    EditText txtTanggal, txtPerihal, txtKeterangan;
    TextView labelTxtTanggal, labelGroup;
    CheckBox cbDanruOnly;
    Button btnKirim;
    ArrayAdapter<String> spinnerArrayAdapter;
    LottieAlertDialog progressDialog;
    private BottomSheetBehavior mBehavior;
    private BottomSheetDialog mBottomSheetDialog;
    ReportAttachmentDAO reportAttachmentDAO;
    ReportCategoryDAO reportCategoryDAO;
    ReportTeamResponseDAO reportTeamResponseDAO;
    ReportTeamResponseAttachmentDAO reportTeamResponseAttachmentDAO;
    ProjectDAO projectDAO;
    GroupDAO groupDAO;
    ReportOfflineDAO reportOfflineDAO;
    CalvitoDatabase calvitoDatabase;

    /**
     * Maps a category spinner position to its PermissionCategory, so adapter position i and key i
     * must stay in step; getCategory and loadCategoryFromDb both fill it in list order.
     */
    private HashMap<Integer,PermissionCategory> permissionCategoryHashMap = new HashMap<>();
    /**
     * Project per project spinner position. loadProject also puts an empty Project at the extra
     * 'all projects' position, and initProjectSpinner clears and refills this same map.
     */
    private HashMap<Integer , Project> projectHashMap = new HashMap<>();
    /**
     * Group per group spinner position, shared by the team-response group spinner and the letter's
     * group spinner; loadAllGroup(Integer) adds an empty Group at the 'all groups' position.
     */
    private HashMap<Integer , Group> groupHashMap = new HashMap<>();
    /**
     * Adapter lists behind the project and group spinners; both project loaders write into
     * projects and both group loaders write into groups, so they are shared state between the two
     * forms.
     */
    private List<String> projects = new ArrayList<>();
    private List<String> groups = new ArrayList<>();

    ArrayAdapter<String> spinnerArrayProjectAdapter, spinnerArrayGroupAdapter;
    SearchableSpinner spProject, spGroup;

    /**
     * Per slot, fileN is the file actually attached (the compressed copy when compression works)
     * and tempFileN is the uncompressed JPEG it came from; deleteImage removes both. Slots 1 to 3
     * belong to the letter form, slots 4 and 5 to the team-response form.
     */
    File file1, file2, file3, file4, file5;
    File tempFile1, tempFile2, tempFile3, tempFile4, tempFile5;
    File galleryStoreImage1, galleryStoreImage2,galleryStoreImage3, galleryStoreImage4, galleryStoreImage5;

    String strImage1,strImage2,strImage3;
    /**
     * Watermarked images in memory, one per slot; a non-null bitmap is what counts as an
     * attachment in the send checks and what gets written out on send or offline save.
     */
    Bitmap imageBitmap1, imageBitmap2, imageBitmap3, imageBitmap4, imageBitmap5;
    /**
     * Date sent in the letter's date field; set once in initGeneralReport from the moment the form
     * opens.
     */
    private String strDate;
    /**
     * Stay null until setGPS gets a fix; coordinates are added to a send only when latitude is
     * non-null.
     */
    private String latitude = null, longitude = null;
    /**
     * Names of the selected team-response project and group, joined as 'project (group)' into the
     * area field.
     */
    String strGroup = "", strProject ="";
    StringBuilder sbAreaPenjagaan = new StringBuilder();
    String areaPenjagaan;


    View layoutGeneralReport, layoutTeamResponseReport;
    SearchableSpinner spProjectEletter, spGroupEletter;
    HashMap<String, Integer> lstKategori;
    TextView txtCountChar, tvLabelGroup, tvlabelPenerima;
    View llroLayout;
    private String generalReportTo = "0"; //0 : all, 1 : branch manager
    /**
     * Elapsed-realtime stamp of the last accepted tap on the offline-save button in
     * alertDialogOfflineMode.
     */
    private long mLastClickTime = 0;

    // Activity request codes (used for onActivityResult)
    public static int CAMERA1_REQUEST = 101;
    /**
     * Codes 101 to 103 belong to the letter form's three image buttons.
     */
    public static int CAMERA2_REQUEST = 102;
    public static int CAMERA3_REQUEST = 103;

    /**
     * Slots 4 and 5 feed the team-response form's two image buttons instead of the letter's three.
     */
    public static int CAMERA4_REQUEST = 111;
    public static int CAMERA5_REQUEST = 112;

    /**
     * Each folder code is its camera code plus 3, matching the request + 3 in
     * showBottomSheetDialog: 101 gives 104, 102 gives 105, 103 gives 106.
     */
    public static int FOLDER1_REQUEST = 104;
    public static int FOLDER2_REQUEST = 105;
    public static int FOLDER3_REQUEST = 106;

    /**
     * Same offset for the team-response slots: 111 gives 114 and 112 gives 115.
     */
    public static int FOLDER4_REQUEST = 114;
    public static int FOLDER5_REQUEST = 115;


    private ImageButton img1, img2, img3;


    ListRegu lstRegu;
    List<String> lstRecipient = new ArrayList<>();
    /**
     * Recipient display name to personnel id. The 'Semua' entry maps to 0, which uploadMultiFile
     * leaves out of personnel_ids[]; because the key is the name, two members with the same
     * complete name share one entry.
     */
    HashMap<String, Integer> lstOrang = new HashMap<>();
    Boolean noReceiver = false;

    ConstraintLayout teamReponseLayout;
    private ImageButton teamResponseImg1,teamResponseImg2;

    Button  btnKirimTeamResponse;
    RadioGroup rgKeberadaanPetugas, rgPenampilan, rgKebersihan, rgAtm, rgSikap;
    EditText etGuardianName, etDescription, etOfficeActivity;
    CreateReport createReport;
    PermissionCategory kategori;
    /**
     * Answers of the five team-response radio groups: 0 for the first option, 1 for the second; a
     * group the user never touches keeps the int default 0.
     */
    int intKeberadaanPetugas, intPenampilan, intKebersihan, intAtm, intSikap;

    private int totalImageReport;
    private int totalImageTeamReport;

    private Uri selectedImage4;
    private Uri selectedImage5;

    /**
     * Position of the appended 'all' entry in the letter's project and group spinners, -1 until
     * the lists load; with 3 projects the 'all projects' entry sits at position 3.
     */
    private int ALL_PROJECT = -1;
    private int ALL_GROUP = -1;
    /**
     * Id of the last group picked in the letter's group spinner; being static, it is shared by
     * every instance of this activity.
     */
    private static int intGroupId;
    /**
     * Id of the project picked in the letter's project spinner, sent as all_groups_by_project_id
     * when the 'all groups' entry is chosen; 0 until a real project is picked.
     */
    private int selectedProject=0;
    /**
     * Set when an appended 'all' entry is chosen and cleared when a real project or group is
     * chosen again; uploadMultiFile turns them into the all_projects and all_groups_by_project_id
     * fields.
     */
    private boolean isAllProject = false;
    private boolean isAllGroup = false;

    /**
     * Order matters here: the views that loadProject's callback fills are looked up before it
     * runs, the DAOs from initOfflineMode exist before getCategory can cache or reload categories,
     * and initGeneralReport's fields exist before a category selection can switch forms. setGPS
     * runs first so coordinates may already be known when the user sends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_eletter);

        setGPS();
        lstRecipient = new ArrayList<>();
        spinner = findViewById(R.id.spinner);
        spinner2 = findViewById(R.id.spinner2);
        spGroupEletter = findViewById(R.id.spGroupRO);
        spProjectEletter = findViewById(R.id.spProjectRO);
        lstOrang = new HashMap<>();
        lstKategori = new HashMap<>();
        llroLayout = findViewById(R.id.layoutRO);
        spProject = findViewById(R.id.spProject);
        spGroup = findViewById(R.id.spGroup);
        tvLabelGroup = findViewById(R.id.labelGroupSelectedEletter);
        // The recipient section is made visible whatever the layout's default is.
        llroLayout.setVisibility(View.VISIBLE);

        loadProject();

        layoutGeneralReport = findViewById(R.id.reportGeneral);
        layoutTeamResponseReport = findViewById(R.id.reportTeamResponse);
        tvlabelPenerima = findViewById(R.id.labelPenerima);

        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        initOfflineMode();
        initGeneralReport();
        getCategory();
        initToolbar();
    }

    /**
     * The toolbar's up arrow closes the screen without saving anything; other items get the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses the layout's toolbar as the action bar; setSupportActionBar must run before
     * getSupportActionBar, which the requireNonNull relies on.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle("BUAT LAPORAN");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Opens on today's date. The callback's month is zero-based like Calendar.MONTH, so it is set
     * unchanged. Only the text of txtTanggal is updated; strDate, which is what uploadMultiFile
     * sends, keeps the value from initGeneralReport.
     */
    private void dialogDatePickerLight() {
        Calendar cur_calender = Calendar.getInstance();
        DatePickerDialog datePicker = DatePickerDialog.newInstance(
                (view, year, monthOfYear, dayOfMonth) -> {
                    Calendar userSelectedCalender = Calendar.getInstance();
                    userSelectedCalender.set(Calendar.YEAR, year);
                    userSelectedCalender.set(Calendar.MONTH, monthOfYear);
                    userSelectedCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    long milliTime = userSelectedCalender.getTimeInMillis();
                   TextView t = findViewById(R.id.txtTanggal);
                   t.setText(Tools.getFormattedDateCalvito3(milliTime));

                }, cur_calender.get(Calendar.YEAR), cur_calender.get(Calendar.MONTH), cur_calender.get(Calendar.DATE)
        );

        datePicker.setThemeDark(false);
        datePicker.setAccentColor(getResources().getColor(R.color.colorfontsiapblue));
        datePicker.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Team-response image buttons go straight to the in-app camera, with no gallery choice.
     */
    private void takeImageFromCamera(int request){
        openCamera(request);
    }
    /**
     * Offers camera or gallery for one slot. The gallery path starts the picker with request + 3,
     * so a camera code becomes its folder code (101 becomes 104) and onActivityResult reads a
     * content Uri instead of a file path. The dialog reference is cleared on dismiss so the next
     * call builds a fresh one.
     */
    private void showBottomSheetDialog(int request) {

        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        View view = getLayoutInflater().inflate(R.layout.pickimageblue, null);

       view.findViewById(R.id.btnCamera).setOnClickListener(v -> {
            openCamera(request);
           mBottomSheetDialog.dismiss();
        });

        view.findViewById(R.id.btnFolder).setOnClickListener(v -> {
            ImagePicker.Companion.with(this)
                    .galleryOnly()
                    .start(request + 3);
            mBottomSheetDialog.dismiss();
        });

        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(view);
        if (Build.VERSION.SDK_INT >= 21) {
            Objects.requireNonNull(mBottomSheetDialog.getWindow()).addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(dialog -> mBottomSheetDialog = null);
    }

    /**
     * Cancelled results are ignored. Each accepted image gets one watermark line: the current time
     * as dd-MM-yyyy HH:mm in the default locale. Camera results carry a file path in the 'data'
     * extra and go through a preview dialog; folder results carry a content Uri in the intent
     * data. Thumbnails load from the original file or Uri, so the buttons show the image without
     * the watermark the stored bitmap has.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        List<String> watermark = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
            String currentDateAndTime = sdf.format(new Date());
            watermark.add(currentDateAndTime); // watermark result
            if (requestCode == CAMERA1_REQUEST) {
                try{
                    String imagePath = intent.getStringExtra("data");
                    // The path is recorded before the preview answer, so onDestroy also deletes
                    // shots the user rejected.
                    imagePathList.add(imagePath);
                    new CameraPreview(CreateELetter.this).showPreviewDialog(imagePath, new CameraPreviewListener() {
                        @Override
                        public void CameraPreviewCallback(boolean b) {
                            // On confirm the file is decoded and watermarked into slot 1; on
                            // reject the camera opens again with the same request code, so the
                            // retake lands in the same slot.
                            if(b){
                                try{
                                    imageBitmap1 = ImageUtil.getBitmapFromFile(imagePath);
                                }catch(Exception ex){
                                    ex.printStackTrace();
                                }
                                imagesFromCamera.add(imagePath);

                                try{
                                    // addWatermark returns null on OutOfMemoryError, which empties
                                    // the slot and makes the send check count one attachment
                                    // fewer.
                                    imageBitmap1 = addWatermark(imageBitmap1, watermark);
                                } catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                Glide.with(CreateELetter.this)
                                        .load(new File(imagePath))
                                        .asBitmap()
                                        .into(img1);
                            }
                            else{
                                openCamera(requestCode);
                            }
                        }
                    });
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            else if (requestCode == FOLDER1_REQUEST) {
                try {
                    // Decodes the full-size picked image and watermarks it; an IOException from
                    // decoding leaves whatever bitmap this slot already had.
                    imageBitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), intent.getData());
                    imageBitmap1 = addWatermark(imageBitmap1, watermark);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The thumbnail is resized to 180 by 180 pixels and shows the camera placeholder
                // while it loads.
                Picasso.get().load(intent.getData()).resize(180, 180).placeholder(R.drawable.photo_camera).into(img1);
            }
            else if (requestCode == FOLDER2_REQUEST) {
                try {
                    imageBitmap2 = MediaStore.Images.Media.getBitmap(getContentResolver(), intent.getData());
                    imageBitmap2 = addWatermark(imageBitmap2, watermark);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Picasso.get().load(intent.getData()).resize(180, 180).placeholder(R.drawable.photo_camera).into(img2);
            }
            else if(requestCode == FOLDER3_REQUEST){
                try {
                    imageBitmap3 = MediaStore.Images.Media.getBitmap(getContentResolver(), intent.getData());
                    imageBitmap3 = addWatermark(imageBitmap3, watermark);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Picasso.get().load(intent.getData()).resize(180, 180).placeholder(R.drawable.photo_camera).into(img3);
            }
            else if(requestCode == FOLDER4_REQUEST){
                try {
                    imageBitmap4 = MediaStore.Images.Media.getBitmap(getContentResolver(), intent.getData());
                    imageBitmap4 = addWatermark(imageBitmap4, watermark);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Picasso.get().load(intent.getData()).resize(180, 180).placeholder(R.drawable.photo_camera).into(teamResponseImg1);
            }
            else if(requestCode == FOLDER5_REQUEST){
                try {
                    imageBitmap5 = MediaStore.Images.Media.getBitmap(getContentResolver(), intent.getData());
                    imageBitmap5 = addWatermark(imageBitmap5, watermark);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Picasso.get().load(intent.getData()).resize(180, 180).placeholder(R.drawable.photo_camera).into(teamResponseImg2);
            }
            else if (requestCode == CAMERA2_REQUEST) {
                try {
                    String imagePath = intent.getStringExtra("data");
                    imagePathList.add(imagePath);
                    new CameraPreview(CreateELetter.this).showPreviewDialog(imagePath, new CameraPreviewListener() {
                        @Override
                        public void CameraPreviewCallback(boolean b) {
                            if (b) {
                                try {
                                    imageBitmap2 = ImageUtil.getBitmapFromFile(imagePath);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                try {
                                    imageBitmap2 = addWatermark(imageBitmap2, watermark);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                Glide.with(CreateELetter.this)
                                        .load(new File(imagePath))
                                        .asBitmap()
                                        .into(img2);
                            } else {
                                openCamera(requestCode);
                            }
                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            else if (requestCode == CAMERA3_REQUEST) {
                try {
                    String imagePath = intent.getStringExtra("data");
                    imagePathList.add(imagePath);
                    new CameraPreview(CreateELetter.this).showPreviewDialog(imagePath, new CameraPreviewListener() {
                        @Override
                        public void CameraPreviewCallback(boolean b) {
                            if (b) {
                                try {
                                    imageBitmap3 = ImageUtil.getBitmapFromFile(imagePath);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                try {
                                    imageBitmap3 = addWatermark(imageBitmap3, watermark);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                Glide.with(CreateELetter.this)
                                        .load(new File(imagePath))
                                        .asBitmap()
                                        .into(img3);

                            } else {
                                openCamera(requestCode);
                            }
                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else if (requestCode == CAMERA4_REQUEST) {
                try {
                    String imagePath = intent.getStringExtra("data");
                    imagePathList.add(imagePath);
                    new CameraPreview(CreateELetter.this).showPreviewDialog(imagePath, new CameraPreviewListener() {
                        @Override
                        public void CameraPreviewCallback(boolean b) {
                            if (b) {
                                try {
                                    imageBitmap4 = ImageUtil.getBitmapFromFile(imagePath);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                try {
                                    imageBitmap4 = addWatermark(imageBitmap4, watermark);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // Team-response thumbnails are requested at 180 by 180 pixels.
                                Glide.with(CreateELetter.this)
                                        .load(new File(imagePath))
                                        .asBitmap()
                                        .override(180, 180)
                                        .into(teamResponseImg1);

                            } else {
                                openCamera(requestCode);
                            }
                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            else if (requestCode == CAMERA5_REQUEST) {
                try {
                    String imagePath = intent.getStringExtra("data");
                    imagePathList.add(imagePath);
                    new CameraPreview(CreateELetter.this).showPreviewDialog(imagePath, new CameraPreviewListener() {
                        @Override
                        public void CameraPreviewCallback(boolean b) {
                            if (b) {
                                try {
                                    imageBitmap5 = ImageUtil.getBitmapFromFile(imagePath);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                try {
                                    imageBitmap5 = addWatermark(imageBitmap5, watermark);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                Glide.with(CreateELetter.this)
                                        .load(new File(imagePath))
                                        .asBitmap()
                                        .override(180, 180)
                                        .into(teamResponseImg2);

                            } else {
                                openCamera(requestCode);
                            }
                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches letter categories. With a body, the list is cached for this user through
     * saveReportCategorytoDB and shown in the category spinner, position i mapped to the i-th
     * category; picking one with status_team_response 1 swaps in the team-response form, any other
     * value shows the letter form. On a network failure the categories cached for the current
     * personnel id are shown instead.
     */
    private void getCategory() {
        apiInterface =
                APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<List<PermissionCategory>> call = apiInterface.getEletterCategory();
        call.enqueue(new Callback<List<PermissionCategory>>() {
            @Override
            public void onResponse(Call<List<PermissionCategory>> call, Response<List<PermissionCategory>> response) {
                List<PermissionCategory> lstCategory = response.body();
                List<String> categoryStrings = new ArrayList<>();

                if (lstCategory != null) {
                    // Caching runs as a background task while the spinner is filled here on the
                    // main thread.
                    new saveReportCategorytoDB(lstCategory).execute();

                    for (int i = 0; i < lstCategory.size(); i++) {
                        categoryStrings.add(lstCategory.get(i).getName());
                        permissionCategoryHashMap.put(i, lstCategory.get(i));
                    }

                    spinnerArrayAdapter = new ArrayAdapter<>(CreateELetter.this, R.layout.spinner_item, categoryStrings);
                    spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);

                    spinner.setAdapter(spinnerArrayAdapter);
                    spinner.setTitle(getResources().getString(R.string.pilihKategoriLaporan));
                    spinner.setPositiveButton(getResources().getString(R.string.tutup));
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            Log.e(CreateELetter.class.getSimpleName(), String.valueOf(i));
                            // For a list whose second category has status_team_response 1, picking
                            // position 1 shows the team-response form and picking position 0 shows
                            // the letter form.
                            if (Objects.requireNonNull(permissionCategoryHashMap.get(i)).getStatus_team_response() == 1) {
                                showTeamResponseReport();
                            } else {
                                showGeneralReport();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });

                } else {
                    // A missing body means an error response; its status_Detail is shown when the
                    // error text parses as JSON, otherwise the raw error text is shown.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(CreateELetter.this, jObjError.get("status_Detail") + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(CreateELetter.this, "Failed retreive data, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<List<PermissionCategory>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
                getCategoryFromDB();
            }
        });
    }

    /**
     * Reads the categories stored under the logged-in personnel id, the same id
     * saveReportCategorytoDB stamps on each row.
     */
    private void getCategoryFromDB(){
        new loadCategoryFromDb(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId()).execute();
    }

    /**
     * Builds and posts the letter: category id, subject, message, strDate, coordinates when known,
     * danru_only, one personnel_ids[] per chosen recipient, the all_projects flag,
     * all_groups_by_project_id when 'all groups' is chosen, then up to three images as
     * attachments[]. Each image is written by createTempFile and compressed at quality 85; the
     * compressed file is attached, or the uncompressed one if compression throws.
     */
    private void uploadMultiFile() {


        // The loading dialog cannot be cancelled, so the form stays blocked until a callback
        // dismisses it.
        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle("Loading")
                .setDescription("Please Wait")
                .build();

        progressDialog.setCancelable(false);
        progressDialog.show();


        apiInterface =
                APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // The category id comes from the spinner position through permissionCategoryHashMap; the
        // send button's check requires an entry for that position before this runs.
        builder.addFormDataPart("category_id", String.valueOf(permissionCategoryHashMap.get(spinner.getSelectedItemPosition()).getId().intValue()));
        builder.addFormDataPart("subject", txtPerihal.getText().toString());
        builder.addFormDataPart("message", txtKeterangan.getText().toString());
        builder.addFormDataPart("date", strDate);
        if (latitude != null) {
            builder.addFormDataPart("longitude", longitude);
            builder.addFormDataPart("latitude", latitude);
        }
        builder.addFormDataPart("danru_only", generalReportTo);
        // Selected names are turned back into ids through lstOrang and the 'Semua' entry, mapped
        // to 0, is left out. Example: selecting 'Semua' and one member with id 42 sends a single
        // personnel_ids[] of 42.
        for(int Ein=0;Ein<spinner2.getSelectedStrings().size();Ein++)
        {
            if(lstOrang.get(spinner2.getSelectedStrings().get(Ein))!=0) {
                builder.addFormDataPart("personnel_ids[]", String.valueOf(lstOrang.get(spinner2.getSelectedStrings().get(Ein))));
            }
        }
        // The "all projects" and "all groups" entries send the letter to everyone in every project
        // or in the selected project, as CreateInstruksi does.
        if (isAllProject) {
            builder.addFormDataPart("all_projects", "true");
        } else {
            builder.addFormDataPart("all_projects", "false");
        }
        if (isAllGroup) {
            // Carries selectedProject, the id of the last real project picked in the letter's
            // project spinner, or 0 if none was picked.
            builder.addFormDataPart("all_groups_by_project_id", String.valueOf(selectedProject));
        }
        Timber.e("general report to : %s", generalReportTo);

        if (imageBitmap1 != null) {
            file1 = createTempFile(imageBitmap1);
            // tempFile1 keeps the uncompressed file so deleteImage can still remove it after the
            // compressed copy replaces file1.
            tempFile1 = file1;
            try {
                file1 = new Compressor(this)
                        .setQuality(85)
                        .compressToFile(file1);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            builder.addFormDataPart("attachments[]", file1.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file1));
        }

        if (imageBitmap2 != null) {
            file2 = createTempFile(imageBitmap2);
            tempFile2 = file2;
            try {
                file2 = new Compressor(this)
                        .setQuality(85)
                        .compressToFile(file2);

            }catch (Exception ex){
                ex.printStackTrace();
            }

            builder.addFormDataPart("attachments[]", file2.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file2));
        }

        if (imageBitmap3 != null) {
            file3 = createTempFile(imageBitmap3);
            tempFile3 = file3;
            try {
                file3 = new Compressor(this)
                        .setQuality(85)
                        .compressToFile(file3);

            }catch (Exception ex){
                ex.printStackTrace();
            }
            builder.addFormDataPart("attachments[]", file3.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file3));
        }


        // The file bodies are read when the request is written, so deleteImage is called only from
        // the callbacks, after that point.
        MultipartBody requestBody = builder.build();
        Call<createEletter> call = apiInterface.createEletter(requestBody);
        call.enqueue(new Callback<createEletter>() {
            @Override
            public void onResponse(Call<createEletter> call, Response<createEletter> response) {
                // The body's status code is compared as text with '200'. On success the temp files
                // go, the server's detail is shown, the success object is posted on the default
                // EventBus and the screen closes with result code 999. Any other status, or an
                // error body, opens the offline-mode dialog and re-enables the send button.
                if(progressDialog.isShowing()) progressDialog.dismiss();

                createEletter createReport = response.body();

                if (createReport != null) {
                    if (createReport.getStatusCode().toString().equalsIgnoreCase("200")) {
                        deleteImage();
                        Toast.makeText(CreateELetter.this, createReport.getStatusDetail(), Toast.LENGTH_LONG).show();
                        EventBus.getDefault().post(createReport.getSuccess());
                        Intent data = new Intent();
                        setResult(999, data);
                        finish();
                    }
                    else {
                        try {
                            JSONObject jObjError = new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                            if(progressDialog.isShowing()) progressDialog.dismiss();
                            e.printStackTrace();
                        }

                        alertDialogOfflineMode(CreateELetter.this);
                        btnKirim.setEnabled(true);
                    }
                }
                else {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());

                       alertDialogOfflineMode(CreateELetter.this);
                        String msg =jObjError.get("status_detail").toString();
                       Toast.makeText(CreateELetter.this, msg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(CreateELetter.this, "Laporan Gagal Disimpan, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ex) {
                            if(progressDialog.isShowing()) progressDialog.dismiss();
                            ex.printStackTrace();
                        }
                    }
                    btnKirim.setEnabled(true);
                }
            }
            @Override
            public void onFailure(Call<createEletter> call, Throwable t) {
                // A network failure deletes the temp files but keeps the bitmaps, so 'Kirim Ulang'
                // in the offline dialog can rebuild the files and the offline save can still
                // encode the images.
                if(progressDialog.isShowing()) progressDialog.dismiss();
                alertDialogOfflineMode(CreateELetter.this);
                deleteImage();
                btnKirim.setEnabled(true);
                call.cancel();
            }
        });
    }


    /**
     * Decodes an encoded image from the byte array and returns it re-encoded as JPEG bytes.
     */
    public static byte[] compressCapture(byte[] imageCapture, int qualityCompress) {
        // image capture to bitmap
        Bitmap yourbitmap = BitmapFactory.decodeByteArray(imageCapture, 0, imageCapture.length);

        // then compress bitmap
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        //compress quality 0(worst) - 100(best)
        int quality = 12;
        yourbitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);

        // the end, result in byte
        return stream.toByteArray();
    }


    /**
     * Writes the bitmap as JPEG at quality 80 to a new file in the app's external Pictures
     * directory, named by the current millisecond plus '_image.jpeg'. The image is encoded in
     * memory first and written in one call; on an IOException the stack trace is printed and the
     * File is still returned.
     */
    private File createTempFile(Bitmap bitmap) {
        File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + "_image.jpeg");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        byte[] bitmapData = bos.toByteArray();

        //write the bytes in file
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bitmapData);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;

    }

    /**
     * Binds the letter form: the subject counter, the recipients checkbox that sets
     * generalReportTo, the hidden date, the send button's checks and the three image buttons.
     */
    private void initGeneralReport() {
        img1 = (ImageButton) layoutGeneralReport.findViewById(R.id.img1);
        img2 = (ImageButton) layoutGeneralReport.findViewById(R.id.img2);
        img3 = (ImageButton) layoutGeneralReport.findViewById(R.id.img3);
        btnKirim = (Button) layoutGeneralReport.findViewById(R.id.btnKirim);
        mBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        txtTanggal = (EditText) layoutGeneralReport.findViewById(R.id.txtTanggal);
        txtPerihal = (EditText) layoutGeneralReport.findViewById(R.id.txtPerihal);
        txtKeterangan = (EditText) layoutGeneralReport.findViewById(R.id.txtKeterangan);
        labelTxtTanggal = (TextView) layoutGeneralReport.findViewById(R.id.labelTxtTanggal);
        cbDanruOnly = (CheckBox) layoutGeneralReport.findViewById(R.id.checbox_danru_only);

        txtCountChar = layoutGeneralReport.findViewById(R.id.tvCountChar);
        // Links the subject field to its character counter, with 191 as the limit given to
        // Tools.textCount.
        Tools.textCount(txtPerihal, txtCountChar, 191);
        cbDanruOnly.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                generalReportTo = "1";
            }else{
                generalReportTo = "0";
            }
            Timber.e("generalReportTo : %s", generalReportTo);
        });
        // A user with an RO user record gets the branch-manager wording on the checkbox; a user
        // whose position code is DANRU, in any letter case, does not see the box, so
        // generalReportTo stays '0' for them.
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null)
            cbDanruOnly.setText(getResources().getString(R.string.branch_manager_only));

        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPosition().getCode().equalsIgnoreCase("DANRU"))
            cbDanruOnly.setVisibility(View.GONE);

        long millis = Calendar.getInstance().getTimeInMillis();
        // strDate uses the Calvito2 format for sending, while the field shows the Calvito3 format
        // of the same moment.
        strDate = Tools.getFormattedDateCalvito2(millis);
        txtTanggal.setText(Tools.getFormattedDateCalvito3(millis));
        txtTanggal.setOnClickListener(v -> dialogDatePickerLight());

        txtTanggal.setVisibility(View.GONE);
        labelTxtTanggal.setVisibility(View.GONE);


        btnKirim.setOnClickListener(v -> {
            // Disabled first so a second tap cannot send twice; every path that does not start an
            // upload re-enables it, through a dialog's OK or directly.
            btnKirim.setEnabled(false);
            totalImageReport = 0;
            StringBuilder builder = new StringBuilder();
            if (txtTanggal.getText().toString().equalsIgnoreCase(""))
                builder.append("Masukan tanggal  \n");
            if (txtPerihal.getText().toString().equalsIgnoreCase(""))
                builder.append("Masukan Perihal \n");

            if (txtKeterangan.getText().toString().equalsIgnoreCase(""))
                builder.append("Masukan Keterangan \n");
            if (permissionCategoryHashMap.get(spinner.getSelectedItemPosition()) == null)
                builder.append(getResources().getString(R.string.pilihKategoriLaporan)).append(" \n");

            if (imageBitmap1 != null) {
                totalImageReport++;
            }

            if (imageBitmap2 != null) {
                totalImageReport++;
            }

            if (imageBitmap3 != null) {
                totalImageReport++;
            }

            // Any missing-field message makes the text longer than 1, so field errors are reported
            // before the attachment rule; only a complete form with zero images gets the 'at least
            // one attachment' dialog.
            if (builder.toString().length() > 1) {

                new EZDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.data_tidak_lengkap))
                        .setMessage(builder.toString())
                        .setPositiveBtnText("OK")
                        .setHeaderColor(Color.parseColor("#ff0000"))
                        .setCancelableOnTouchOutside(false)
                        .OnPositiveClicked(() -> btnKirim.setEnabled(true))
                        .build();
            } else if(totalImageReport == 0 ) {
                new EZDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.data_tidak_lengkap))
                        .setMessage(getResources().getString(R.string.minimal_1_attachment))
                        .setPositiveBtnText("OK")
                        .setHeaderColor(Color.parseColor("#ff0000"))
                        .setCancelableOnTouchOutside(false)
                        .OnPositiveClicked(() -> btnKirim.setEnabled(true))
                        .build();
            }
            else {
                // With a known position, setGPS refreshes the coordinates right before
                // uploadMultiFile reads them.
                if (latitude != null) {
                   setGPS();
                    uploadMultiFile();

                } else {
                    setGPS();

                    // On this path the button is re-enabled so the form can be sent again once
                    // GPS comes on.
                    btnKirim.setEnabled(true);
                    // Checked again after setGPS, so the GPS prompt appears only if this retry
                    // also found no fix.
                    if (latitude == null)
                        Toast.makeText(CreateELetter.this, "Aktifkan GPS anda", Toast.LENGTH_LONG).show();
                }
            }

        });

        // Each image button opens the in-app camera with its own slot code, which onActivityResult
        // maps back to the slot.
        img1.setOnClickListener(v -> takeImageAttachment(CAMERA1_REQUEST));

        img2.setOnClickListener(v -> takeImageAttachment(CAMERA2_REQUEST));

        img3.setOnClickListener(v -> takeImageAttachment(CAMERA3_REQUEST));
    }

    /**
     * Asks GPSTracker for the current position and stores it as strings only when canGetLocation
     * is true; otherwise the earlier values stay, null on first use.
     */
    public void setGPS(){
        GPSTracker gps = new GPSTracker(this);
        if (gps.canGetLocation()) {
            latitude = String.valueOf(gps.getLatitude());
            longitude = String.valueOf(gps.getLongitude());
        }
    }

    /**
     * Only one of the two forms is visible at a time.
     */
    private void showGeneralReport() {
        layoutGeneralReport.setVisibility(View.VISIBLE);
        layoutTeamResponseReport.setVisibility(View.GONE);
    }

    /**
     * initTeamResponseReport runs on every switch to this form, so its listeners are set again and
     * the project list is fetched again each time.
     */
    private void showTeamResponseReport() {
        layoutGeneralReport.setVisibility(View.GONE);
        layoutTeamResponseReport.setVisibility(View.VISIBLE);
        initTeamResponseReport();

    }

    /**
     * Binds the team-response form. Its project spinner is filled by loadAllProject, and picking a
     * project loads that project's groups through loadAllGroup(String); the group spinner and the
     * form body stay hidden until groups arrive.
     */
    private void initTeamResponseReport() {
        spProject = findViewById(R.id.spProject);
        spGroup = findViewById(R.id.spGroup);
        teamReponseLayout = findViewById(R.id.constraintLayout);
        labelGroup = findViewById(R.id.labelGroup);
        loadAllProject();

        rgKeberadaanPetugas = findViewById(R.id.rgKeberadaan);
        rgPenampilan = findViewById(R.id.rgPenampilan);
        rgKebersihan = findViewById(R.id.rgKebersihan);
        rgAtm = findViewById(R.id.rgKondisiAtm);
        rgSikap = findViewById(R.id.rgSikapPetugas);
        etGuardianName = findViewById(R.id.etGuardName);
        etDescription = findViewById(R.id.etKeterangan);
        etOfficeActivity = findViewById(R.id.etActivity);
        btnKirimTeamResponse = findViewById(R.id.submitReportResponseTeam);
        teamResponseImg1 = findViewById(R.id.teamResponseImg1);
        teamResponseImg2 = findViewById(R.id.teamResponseImg2);

        teamResponseImg1.setOnClickListener(v -> takeImageFromCamera(CAMERA4_REQUEST));
        teamResponseImg2.setOnClickListener(v -> takeImageFromCamera(CAMERA5_REQUEST));

        // Here the attachment rule is checked before the text fields, the reverse of the letter
        // form, so a form with no image and empty fields shows only the attachment message.
        btnKirimTeamResponse.setOnClickListener(v -> {
            btnKirimTeamResponse.setEnabled(false);
            totalImageTeamReport = 0;

            StringBuilder builder = new StringBuilder();
            if (etGuardianName.getText().toString().equalsIgnoreCase(""))
                builder.append("Masukan Nama Petugas  \n");
            if (etDescription.getText().toString().equalsIgnoreCase(""))
                builder.append("Masukan Hasil Temuan \n");

            if (etOfficeActivity.getText().toString().equalsIgnoreCase(""))
                builder.append("Masukan Aktifitas Kantor \n");

            if(imageBitmap4 != null){
                totalImageTeamReport++;
            }

            if (imageBitmap5 != null){
                totalImageTeamReport++;
            }

            if(totalImageTeamReport == 0){
                new EZDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.data_tidak_lengkap))
                        .setMessage(getResources().getString(R.string.minimal_1_attachment))
                        .setPositiveBtnText("OK")
                        .setHeaderColor(Color.parseColor("#ff0000"))
                        .setCancelableOnTouchOutside(false)
                        .OnPositiveClicked(() -> btnKirimTeamResponse.setEnabled(true))
                        .build();
            }
           else  if (builder.toString().length() > 1) {

                new EZDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.data_tidak_lengkap))
                        .setMessage(builder.toString())
                        .setPositiveBtnText("OK")
                        .setHeaderColor(Color.parseColor("#ff0000"))
                        .setCancelableOnTouchOutside(false)
                        .OnPositiveClicked(() -> btnKirimTeamResponse.setEnabled(true))
                        .build();
            } else {
                if (latitude != null) {
                    setGPS();
                    sendTeamResponseReport();

                } else {
                    setGPS();
                    btnKirimTeamResponse.setEnabled(true);

                    if (latitude == null)
                        Toast.makeText(CreateELetter.this, "Aktifkan GPS anda", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Each radio group maps its first button to 0 and its second to 1; any other id leaves the
        // value as it was.
        rgKeberadaanPetugas.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbOnPlace:
                    intKeberadaanPetugas = 0;
                    break;
                case R.id.rbNotOnPlace:
                    intKeberadaanPetugas = 1;
                    break;
                default:
                    break;
            }
        });


        rgPenampilan.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbClean:
                    intPenampilan = 0;
                    break;
                case R.id.rbNotClean:
                    intPenampilan = 1;
                    break;
                default:
                    break;
            }
        });

        rgKebersihan.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbBersih:
                    intKebersihan = 0;
                    break;

                case R.id.rbNotBersih:
                    intKebersihan = 1;
                    break;
                default:
                    break;
            }
        });


        rgAtm.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbOnline:
                    intAtm = 0;
                    break;
                case R.id.rbOffline:
                    intAtm = 1;
                    break;
                default:
                    break;
            }
        });

        rgSikap.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbAktifResponsif:
                    intSikap = 0;
                    break;
                case R.id.rbTidakAktif:
                    intSikap = 1;
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Stores the team-response form on a background task; see SaveReportTeamResponseToDB.
     */
    private void saveTeamResponseOffline() {
      new SaveReportTeamResponseToDB().execute();
    }

    /**
     * Posts the team-response form: category, area as 'project (group)' from strProject and
     * strGroup (for example 'Tower A (Shift 1)'), each radio answer as 0 or 1, the three text
     * fields, coordinates when known, and the images of slots 4 and 5, written and compressed the
     * same way as the letter's.
     */
    private void sendTeamResponseReport() {
        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();

        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile()
                .getSuccess().getToken()).create(APIInterfacesRest.class);

        areaPenjagaan = "";
        // The builder is a field reused across sends, so it is emptied first; without this a
        // second send would append a second 'project (group)'.
        sbAreaPenjagaan.setLength(0);
        areaPenjagaan = sbAreaPenjagaan.append(strProject).append(" (").append(strGroup).append(")").toString();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("category_id", String.valueOf(Objects.requireNonNull(permissionCategoryHashMap.get(spinner.getSelectedItemPosition())).getId().intValue()));
        builder.addFormDataPart("area_penjagaan", areaPenjagaan);
        builder.addFormDataPart("keberadaan_petugas_jaga", String.valueOf(intKeberadaanPetugas));
        builder.addFormDataPart("nama_petugas", etGuardianName.getText().toString());
        builder.addFormDataPart("penampilan", String.valueOf(intPenampilan));
        builder.addFormDataPart("kebersihan_ruangan", String.valueOf(intKebersihan));
        builder.addFormDataPart("kondisi_atm", String.valueOf(intAtm));
        builder.addFormDataPart("sikap_petugas", String.valueOf(intSikap));
        builder.addFormDataPart("aktivitas_kantor", etOfficeActivity.getText().toString());
        builder.addFormDataPart("hasil_temuan_keterangan", etDescription.getText().toString());

        if (this.latitude != null) {
            builder.addFormDataPart("latitude", latitude);
            builder.addFormDataPart("longitude", longitude);
        }

        if (imageBitmap4 != null) {
            file4 = createTempFile(imageBitmap4);
            tempFile4 = file4;
            try {
                file4 = new Compressor(this)
                        .setQuality(85)
                        .compressToFile(file4);

            }catch (Exception ex){
                ex.printStackTrace();
            }

            builder.addFormDataPart("attachments[]", file4.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file4));
        }

        if (imageBitmap5 != null) {
            file5 = createTempFile(imageBitmap5);
            tempFile5 = file5;
            try {
                file5 = new Compressor(this)
                        .setQuality(85)
                        .compressToFile(file5);

            }catch (Exception ex){
                ex.printStackTrace();
            }

            builder.addFormDataPart("attachments[]", file5.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file5));
        }


        MultipartBody requestBody = builder.build();
        Call<DTO<CreateReportTeamResponse>> call = apiInterface.sendTeamResponseReport(requestBody);
        call.enqueue(new Callback<DTO<CreateReportTeamResponse>>() {
            @Override
            public void onResponse(Call<DTO<CreateReportTeamResponse>> call, Response<DTO<CreateReportTeamResponse>> response) {
                // The dialog closes and the button is re-enabled on every response. A successful
                // HTTP response with status code 200 posts the success object and closes with 999;
                // any other code shows the server's detail; an error response shows its
                // status_detail or the raw error text; anything thrown while reading the response
                // is shown as a toast.
                if(progressDialog.isShowing()) progressDialog.dismiss();
                btnKirimTeamResponse.setEnabled(true);
              try{
                  DTO<CreateReportTeamResponse> dto = response.body();
                  if(response.isSuccessful()){
                      if(dto.getStatusCode() == 200){
                          Toast.makeText(CreateELetter.this, response.body().getStatusDetail(), Toast.LENGTH_LONG).show();
                          EventBus.getDefault().post(response.body().getSuccess());
                          Intent data = new Intent();
                          setResult(999, data);
                          finish();
                      }else{
                          Toast.makeText(CreateELetter.this, "Terjadi kesalahan, "+dto.getStatusDetail(), Toast.LENGTH_LONG).show();
                      }
                  }else{
                      try{
                          JSONObject jObjError = new JSONObject(response.errorBody().string());
                          String msg =jObjError.get("status_detail").toString();
                          Toast.makeText(CreateELetter.this, msg, Toast.LENGTH_LONG).show();
                      }catch (Exception ex){
                          try{
                              Toast.makeText(CreateELetter.this, "Terjadi kesalahan"+response.errorBody().string(), Toast.LENGTH_LONG).show();
                          }catch (IOException ex1){
                              ex1.printStackTrace();
                          }
                      }
                  }

              }catch (Exception ex){
                  ex.printStackTrace();
                  Toast.makeText(CreateELetter.this, "Terjadi kesalahan, "+ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
              }

            }

            // Unlike a letter, a failed team-response send offers no offline save; it only reports
            // the error and lets the user try again.
            @Override
            public void onFailure(Call<DTO<CreateReportTeamResponse>> call, Throwable t) {
                if(progressDialog.isShowing()) progressDialog.dismiss();
                btnKirimTeamResponse.setEnabled(true);
                Toast.makeText(CreateELetter.this, "Koneksi Bermasalah, "+t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                t.printStackTrace();
            }
        });

    }

    /**
     * Fetches the groups of one project for the team-response form. The spinner, label and form
     * body are hidden while loading. On a 200 body the shared groups and groupHashMap are cleared
     * and rebuilt through initGroupSpinner; on failure they are cleared and everything stays
     * hidden; any other response only closes the dialog.
     */
    private void loadAllGroup(String idProject) {
        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();

        spGroup.setVisibility(View.GONE);
        teamReponseLayout.setVisibility(View.GONE);
        labelGroup.setVisibility(View.GONE);
        // The dialog is captured for this call because progressDialog is a field later loads
        // replace; dismissing through the field could close a different dialog.
        final LottieAlertDialog teamGroupLoadingDialog = progressDialog;

        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<DTOList<Group>> call = apiInterface.getAllGroupByProject(idProject);
        Timber.e("idProject : "+idProject);
        call.enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(Call<DTOList<Group>> call, Response<DTOList<Group>> response) {
                if(teamGroupLoadingDialog.isShowing()) teamGroupLoadingDialog.dismiss();
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    Timber.e("on Success");
                    groups.clear();
                    groupHashMap.clear();
                    List<Group> groupList = response.body().getSuccess();
                    initGroupSpinner(groupList);
                }
            }
            @Override
            public void onFailure(Call<DTOList<Group>> call, Throwable t) {
                if(teamGroupLoadingDialog.isShowing()) teamGroupLoadingDialog.dismiss();
                groups.clear();
                groupHashMap.clear();
                t.printStackTrace();
                Toast.makeText(CreateELetter.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                spGroup.setVisibility(View.GONE);
                teamReponseLayout.setVisibility(View.GONE);
                labelGroup.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches all projects for the team-response spinner; only a body with status 200 updates it,
     * and a failure is only logged.
     */
    private void loadAllProject() {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<DTOList<Project>> call = apiInterface.getAllProject();
        call.enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    List<Project> listProject = response.body().getSuccess();
                    initProjectSpinner(listProject);
                }
            }
            @Override
            public void onFailure(Call<DTOList<Project>> call, Throwable t) {
                Log.e(CreateELetter.class.getSimpleName(), t.getLocalizedMessage());
            }
        });
    }


    /**
     * Rebuilds projects and projectHashMap, which loadProject also fills for the letter's project
     * spinner, so afterwards both hold only these projects. Picking a project loads its groups and
     * records its name for the area field; with no selection the first project is used.
     */
    private void initProjectSpinner(List<Project> projectList) {
        projectHashMap.clear();
        projects.clear();
        for (int i = 0; i < projectList.size(); i++) {
            projects.add(projectList.get(i).getName());
            projectHashMap.put(i, projectList.get(i));

        }
        spinnerArrayProjectAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, projects);
        spinnerArrayProjectAdapter.setDropDownViewResource(R.layout.spinner_item);

        spProject.setAdapter(spinnerArrayProjectAdapter);
        spProject.setTitle(getResources().getString(R.string.pilihProject));
        spProject.setPositiveButton(getResources().getString(R.string.tutup));

        spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e(CreateELetter.class.getSimpleName(), String.valueOf(i));
                loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(i)).getId()));
                strProject = Objects.requireNonNull(projectHashMap.get(i)).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                strProject = Objects.requireNonNull(projectHashMap.get(0)).getName();
                loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(0)).getId()));
            }
        });

    }

    /**
     * Takes the shared database from AppController and keeps one DAO per table for the caching and
     * offline-save tasks.
     */
    private void initOfflineMode(){
        calvitoDatabase = AppController.getAppDataBase();
        reportAttachmentDAO = calvitoDatabase.getReportAttachmentDAO();
        reportCategoryDAO = calvitoDatabase.getReportCategoryDAO();
        reportOfflineDAO = calvitoDatabase.getReportOfflineDAO();
        projectDAO = calvitoDatabase.getProjectDAO();
        groupDAO = calvitoDatabase.getGroupDAO();
        reportTeamResponseDAO = calvitoDatabase.getReportTeamResponseDAO();
        reportTeamResponseAttachmentDAO = calvitoDatabase.getReportTeamResponseAttachmentDAO();
    }

    private void workerOn(OneTimeWorkRequest request){
        WorkManager workManager = AppController.getWorkManager();
        // Queued work of the same worker is cancelled before the new send worker is queued, so
        // only the latest offline send of that kind is pending.
        workManager.cancelAllWorkByTag(request.getWorkSpec().workerClassName);
        workManager.enqueue(request);
    }

    /**
     * Stores the image's Uri text, not its bytes, as a team-response attachment row for the given
     * report id.
     */
    private void insertAttachment(long reportId, Uri selectedImage) {
        ReportTeamResponseAttachment attachment = new ReportTeamResponseAttachment();
        attachment.setAttachmentUrl(selectedImage.toString());
        attachment.setReportId(reportId);
        reportTeamResponseAttachmentDAO.insert(attachment);
    }

    /**
     * Writes the team-response form as a row with send status 0, the save time as yyyy-MM-dd
     * HH:mm:ss and the current personnel id, plus one attachment row per stored Uri. On the main
     * thread it then queues SendTeamResponseReportWorker, posts an empty Success on the EventBus
     * and closes with result 999. The form fields are read from the background thread.
     */
    private class SaveReportTeamResponseToDB extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... voids) {

            areaPenjagaan = sbAreaPenjagaan.append(strProject).append(" (").append(strGroup).append(")").toString();
            int intKategori = Objects.requireNonNull(permissionCategoryHashMap.get(spinner.getSelectedItemPosition())).getId();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String currentDateAndTime = sdf.format(new Date());

            ReportTeamResponseOffline reportOffline = new ReportTeamResponseOffline();
            reportOffline.setPersonnelId(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId());
            reportOffline.setAktivitasKantor(etOfficeActivity.getText().toString());
            reportOffline.setAreaPenjagaan(areaPenjagaan);
            reportOffline.setCategoryId(intKategori);
            reportOffline.setDate(currentDateAndTime);
            reportOffline.setHasilTemuan(etDescription.getText().toString());
            reportOffline.setKeberadaanPetugas(intKeberadaanPetugas);
            reportOffline.setKebersihanRuangan(intKebersihan);
            reportOffline.setPenampilan(intPenampilan);
            reportOffline.setKondisiAtm(intAtm);
            reportOffline.setLatitude(latitude);
            reportOffline.setLongitude(longitude);
            reportOffline.setSikapPetugas(intSikap);
            reportOffline.setSendStatus(0);
            reportOffline.setNamaPetugas(etGuardianName.getText().toString());


            // The insert returns the new row id that links the attachment rows to this report.
            long id = reportTeamResponseDAO.insert(reportOffline);

            if (selectedImage4 != null) {
               insertAttachment(id, selectedImage4);
            }

            if (selectedImage5 != null){
                insertAttachment(id, selectedImage5);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Toast.makeText(CreateELetter.this, "Laporan berhasil tersimpan di perangkat anda", Toast.LENGTH_LONG).show();
            // The work request only runs once a network connection exists.
            Constraints constraints = new Constraints.Builder()
                                            .setRequiredNetworkType(NetworkType.CONNECTED)
                                            .build();
            OneTimeWorkRequest request
                    = new OneTimeWorkRequest.Builder(SendTeamResponseReportWorker.class)
                    .setConstraints(constraints)
                    .build();
            workerOn(request);

            Success success = new Success();
            EventBus.getDefault().post(success);
            Intent data = new Intent();
            setResult(999, data);
            finish();
        }
    }

    /**
     * Reads the cached categories for one personnel id in the background and fills the category
     * spinner on the main thread. The position map is replaced only when the cache has rows; with
     * an empty cache the spinner gets an empty list and the old map stays. With no selection,
     * entry 0 decides which form is shown.
     */
    private class loadCategoryFromDb extends AsyncTask<Void, Void, List<String>>{
        int personnelId;
        loadCategoryFromDb(int personnelId){
            this.personnelId = personnelId;
        }

        @Override
        protected List<String> doInBackground(Void... voids) {
            Timber.e("doinbackground getcategory from db");
            List<PermissionCategory> categoryList  = reportCategoryDAO.getAllReportCategory(personnelId);
            List<String> categories = new ArrayList<>();
            if(categoryList.size() > 0){
                permissionCategoryHashMap = new HashMap<>();
                int i = 0;
                for(PermissionCategory category  : categoryList){
                    Timber.e("i(%s) : ", i);
                    Timber.e("category id : %s", category.getId());
                    categories.add(category.getName());
                    permissionCategoryHashMap.put(i, category);
                    i++;
                }
            }

            return categories;
        }

        @Override
        protected void onPostExecute(List<String> categories) {
            super.onPostExecute(categories);
            Timber.e("onPostExecute permission category");
            spinnerArrayAdapter = new ArrayAdapter<>(CreateELetter.this, R.layout.spinner_item, categories);
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);

            spinner.setAdapter(spinnerArrayAdapter);
            spinner.setTitle(getResources().getString(R.string.pilihKategoriLaporan));
            spinner.setPositiveButton(getResources().getString(R.string.tutup));
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                   Timber.e("status team response :%s", Objects.requireNonNull(permissionCategoryHashMap.get(i)).getStatus_team_response());
                    if (Objects.requireNonNull(permissionCategoryHashMap.get(i)).getStatus_team_response() == 1) {
                        showTeamResponseReport();
                    } else {
                        showGeneralReport();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    if (Objects.requireNonNull(permissionCategoryHashMap.get(0)).getStatus_team_response() == 1) {
                        showTeamResponseReport();
                    } else {
                        showGeneralReport();
                    }
                }
            });
        }
    }

    /**
     * Letter image buttons use this; it opens the camera directly, as takeImageFromCamera does for
     * the team-response buttons.
     */
    public void takeImageAttachment(int request) {
        openCamera(request);
    }

    /**
     * Passes the request code both as an extra and as the activity request code; the result
     * returns to onActivityResult, which reads the saved image path from the 'data' extra.
     */
    private void openCamera(int request) {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("requestCode", request);
        startActivityForResult(intent, request);
    }

    /**
     * Draws each string as white filled text with a black shadow. Text size is width / 52 with a
     * floor of 20 and shadow radius 10 - width / 624, both integer division: a 1040 px wide image
     * gets size 20 and radius 9, a 4000 px image size 76 and radius 4. The first line sits at x
     * 0.08, y 0.9, each next line at y 0.03 more. On OutOfMemoryError the user is told and null is
     * returned.
     */
    private Bitmap addWatermark(Bitmap src, final List<String> watermark) {
        try {

            List<WatermarkText> watermarkText = new ArrayList<>();

            // 1040 is the width assumed only if src.getWidth() throws.
            int imageWidth = 1040;

            try{
                imageWidth = src.getWidth();
            }
            catch(Exception ex){
                // keep the default width
            }

            int textSize = imageWidth / 52;
            if(textSize < 20) textSize = 20;
            int radius = 10 - (imageWidth / 624);

            float posy = 0;
            for (String s : watermark) {
                watermarkText.add(new WatermarkText(s)
                        .setPositionX(0.08)
                        .setPositionY(0.9 + posy)
                        .setTextColor(Color.WHITE)
                        .setTextShadow(radius, radius, radius, Color.BLACK)
                        .setTextAlpha(255)
                        .setTextSize(textSize)
                        .setTextStyle(Paint.Style.FILL)
                );
                posy += 0.03;
            }

            return WatermarkBuilder
                    .create(this, src)
                    .loadWatermarkTexts(watermarkText)
                    .getWatermark()
                    .getOutputImage();
        }catch (OutOfMemoryError e){
            Toast.makeText(this, "Anda tidak dapat menambahkan Attachment Foto, error : "+e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }

    }


    /**
     * Deletes the attached file and its uncompressed source for each slot that has a bitmap. The
     * bitmaps are kept, so a later resend or offline save still has the images.
     */
    void deleteImage() {

        if(imageBitmap1 != null){
            ImageUtil.deleteImageFile(file1);
            ImageUtil.deleteImageFile(tempFile1);
        }

        if(imageBitmap2 != null){
            ImageUtil.deleteImageFile(file2);
            ImageUtil.deleteImageFile(tempFile2);
        }

        if(imageBitmap3 != null){
            ImageUtil.deleteImageFile(file3);
            ImageUtil.deleteImageFile(tempFile3);
        }

        if(imageBitmap4 != null){
            ImageUtil.deleteImageFile(file4);
            ImageUtil.deleteImageFile(tempFile4);
        }

        if(imageBitmap5 != null){
            ImageUtil.deleteImageFile(file5);
            ImageUtil.deleteImageFile(tempFile5);
        }
    }

    /**
     * Shown after a failed letter send and not cancellable. 'Simpan ke dalam offline mode' stores
     * the letter for later sending, 'Kirim Ulang' runs uploadMultiFile again with the same
     * bitmaps, and 'Tutup' only closes the dialog, leaving the form as it is.
     */
    private void alertDialogOfflineMode(Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Simpan ke dalam offline mode", (dialog, which) -> {
            // Preventing multiple clicks, using threshold of 3000 ms
            if (SystemClock.elapsedRealtime() - mLastClickTime < 3000){
                return;
            }
            // Only an accepted tap moves the stamp: a tap 1200 ms after it is ignored, one 3500 ms
            // after it starts another save.
            mLastClickTime = SystemClock.elapsedRealtime();
            new saveReportToDB64().execute();
        });
        alertDialog.setNegativeButton("Kirim Ulang", (dialog, which) -> uploadMultiFile());
        alertDialog.setNeutralButton("Tutup", (dialog, which) -> {});
        alertDialog.setTitle(getResources().getString(R.string.send_report_failed));
        alertDialog.setMessage(getResources().getString(R.string.asking_offline_mode_report));
        alertDialog.show();
    }

    /**
     * Stores the letter as an offline row with send status 0, is_base64 1, the save time, the
     * current personnel id, coordinates when known and danru_only; recipient choices are not
     * stored on the row. Each image becomes a base64 text file linked by the row id. On the main
     * thread the temp files are deleted, SendReportWorker is queued behind a connected-network
     * constraint and the screen closes with 999.
     */
    private class saveReportToDB64 extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            Timber.e("categori id : %s", permissionCategoryHashMap.get(spinner.getSelectedItemPosition()).getId());
            Timber.e("spinner position: %s",spinner.getSelectedItemPosition());
            ReportOffline reportOffline = new ReportOffline();
            reportOffline.setCategoryId(Objects.requireNonNull(permissionCategoryHashMap.get(spinner.getSelectedItemPosition())).getId());
            reportOffline.setSubject(txtPerihal.getText().toString());
            reportOffline.setMessage(txtKeterangan.getText().toString());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String currentDateAndTime = sdf.format(new Date());
            reportOffline.setDate(currentDateAndTime);
            reportOffline.setSendStatus(0);
            reportOffline.setIsBase64(1);
            reportOffline.setPersonnelId(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId());
            if (latitude != null) {
                reportOffline.setLatitude(latitude);
                reportOffline.setLongitude(longitude);
            }
            Timber.e("general report to : %s", generalReportTo);
            reportOffline.setDanru_only(generalReportTo);



            long id = reportOfflineDAO.insert(reportOffline);

            if (imageBitmap1 != null) {
               insertAttachment(id, imageBitmap1);
            }

            if (imageBitmap2 != null) {
                insertAttachment(id, imageBitmap2);
            }

            if (imageBitmap3 != null) {
                insertAttachment(id, imageBitmap3);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Toast.makeText(CreateELetter.this, "Laporan berhasil tersimpan di perangkat anda", Toast.LENGTH_LONG).show();
            deleteImage();
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            OneTimeWorkRequest request
                    = new OneTimeWorkRequest.Builder(SendReportWorker.class)
                    .setConstraints(constraints)
                    .build();
            workerOn(request);

            Success success = new Success();
            Intent data = new Intent();
            setResult(999, data);
            finish();
        }

        /**
         * Encodes the bitmap as JPEG at quality 80, recycles it, and writes the base64 text
         * through ImageUtil.writeToFile. After recycle the bitmap cannot be drawn or compressed
         * again, so this save is its last use.
         */
        private void insertAttachment(long id, Bitmap bitmap){
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);

            byte[] byteArray = byteArrayOutputStream.toByteArray();

            bitmap.recycle();


            String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
            // The encoded image is written to a file named after the report id and the time, one
            // file per image; only its path is kept in the attachment row.
            String filepath = ImageUtil.writeToFile(CreateELetter.this, id + "_" + System.nanoTime(), encoded);

            ReportAttachment reportAttachment = new ReportAttachment();
            reportAttachment.setAttachmentUrl(filepath);
            reportAttachment.setReportId(id);
            reportAttachmentDAO.insert(reportAttachment);


        }

        /**
         * Keeps only the Uri text as the attachment url for the given report id.
         */
        private void insertAttachment(long id, Uri selectedImage) {
            ReportAttachment attachment = new ReportAttachment();
            attachment.setAttachmentUrl(selectedImage.toString());
            attachment.setReportId(id);
            reportAttachmentDAO.insert(attachment);
        }
    }

    /**
     * Caches the groups of one project, stamping each row with the current personnel id and that
     * project id so LoadGroupFromDB can read them back by both.
     */
    private class saveGrupToDB extends AsyncTask<Void, Void, Void> {

        List<Group> groupList;
        Integer projectId;
        saveGrupToDB(List<Group> groupList, Integer projectId){
            this.groupList = groupList;
            this.projectId = projectId;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for(Group group : groupList){
                group.setPersonnelId(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId());
                Timber.e("save group by projectId : %s", projectId);
                group.setProjectId(projectId);
               groupDAO.insert(group);
            }
            return null;
        }
    }

    /**
     * Stamps each fetched category with the current personnel id before inserting it, which is the
     * key loadCategoryFromDb reads by.
     */
    private class saveReportCategorytoDB extends AsyncTask<Void, Void, Void> {

        List<PermissionCategory> permissionCategoryList;

        saveReportCategorytoDB(List<PermissionCategory> categoryList) {
            this.permissionCategoryList = categoryList;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for(PermissionCategory permissionCategory : permissionCategoryList){
                Timber.e("category id from web : %s", permissionCategory.getId());
                permissionCategory.setPersonnelId(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId());
                reportCategoryDAO.insert(permissionCategory);
            }

            return null;
        }
    }

    /**
     * Caches each project for the current user and, per project, asks for its groups; each 200
     * response is cached through saveGrupToDB with that project's id. The group requests are only
     * enqueued here, so the task returns before they answer.
     */
    private class saveProjectToDB extends AsyncTask<Void, Void, Void> {

        List<Project> projectList;

        saveProjectToDB(List<Project> projectList) {
            this.projectList = projectList;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (Project project : projectList) {
                project.setPersonnelId(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId());
               projectDAO.insert(project);

                apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
                Call<DTOList<Group>> call = apiInterface.getAllGroupByProject(String.valueOf(project.getId()));
                call.enqueue(new Callback<DTOList<Group>>() {
                    @Override
                    public void onResponse(Call<DTOList<Group>> call, Response<DTOList<Group>> response) {
                        if(progressDialog.isShowing()) progressDialog.dismiss();
                        if (response.body() != null && response.body().getStatusCode() == 200) {
                            groups.clear();
                            List<Group> groupList = response.body().getSuccess();
                            new saveGrupToDB(groupList, project.getId()).execute();
                        }
                    }

                    @Override
                    public void onFailure(Call<DTOList<Group>> call, Throwable t) {

                    }
                });


            }
            return null;
        }
    }

    /**
     * Reads the cached groups for one project and the current user, then adds them to the group
     * spinner through initGroupSpinner.
     */
    private class LoadGroupFromDB extends AsyncTask<Void,Void,List<Group>>{

        Integer projectId;
        LoadGroupFromDB(Integer projectId){this.projectId = projectId;}

        @Override
        protected List<Group> doInBackground(Void... voids) {
            Timber.e("project ID from db : %s", projectId);
            return groupDAO.getGroup(projectId, AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId());
        }

        @Override
        protected void onPostExecute(List<Group> groupList) {
            super.onPostExecute(groupList);
            initGroupSpinner(groupList);
        }
    }

    /**
     * Reads the cached projects for the current user and rebuilds the team-response project
     * spinner with them.
     */
    private class LoadProjectFromDB extends AsyncTask<Void, Void, List<Project>>{
        @Override
        protected List<Project> doInBackground(Void... voids) {
            return projectDAO.getProject(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId());
        }

        @Override
        protected void onPostExecute(List<Project> projects) {
            super.onPostExecute(projects);
            initProjectSpinner(projects);
        }
    }

    /**
     * Adds to groups and groupHashMap without clearing them; loadAllGroup(String) clears both
     * first. With at least one group the spinner, label and form body are shown and the chosen
     * group's name goes to strGroup; with none they are hidden and the user is told the parent
     * unit has no child units.
     */
    private void initGroupSpinner(List<Group> groupList) {
        for (int i = 0; i < groupList.size(); i++) {
            groups.add(groupList.get(i).getName());
            groupHashMap.put(i, groupList.get(i));
        }

        if (groups.size() > 0) {
            spinnerArrayGroupAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, groups);
            spinnerArrayGroupAdapter.setDropDownViewResource(R.layout.spinner_item);

            spGroup.setAdapter(spinnerArrayGroupAdapter);
            spGroup.setTitle(getResources().getString(R.string.pilihGroup));
            spGroup.setPositiveButton(getResources().getString(R.string.tutup));
            spGroup.setVisibility(View.VISIBLE);
            teamReponseLayout.setVisibility(View.VISIBLE);
            labelGroup.setVisibility(View.VISIBLE);

            spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if(groupHashMap.size() > 0) {
                        strGroup = Objects.requireNonNull(groupHashMap.get(i)).getName();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    if(groupHashMap.size() > 0)
                        strGroup = Objects.requireNonNull(groupHashMap.get(0)).getName();

                }
            });
        } else {
            Toast.makeText(this, "Unit Kerja Induk Tidak Memiliki Unit Kerja Binaan", Toast.LENGTH_LONG).show();
            spGroup.setVisibility(View.GONE);
            teamReponseLayout.setVisibility(View.GONE);
            labelGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the camera files recorded in imagePathList and any names in imageList as the
     * activity goes; a failure on one file is logged and the loop goes on.
     */
    @Override
    protected void onDestroy() {
        deleteImageFromCamera();
        deleteImageFromCameraPath();
        super.onDestroy();
        try{
            if(imageList.size()>0){
                for(String imageName : imageList){
                    Timber.e("image name : %s", imageName);
                    File image = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageName);
                    try{
                        if(image.exists())
                            ImageUtil.deleteImageFile(image);
                    }catch (Exception e){
                        Timber.e(e.getMessage());

                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();


        }
    }

    private void deleteImageFromCamera(){
    }

    /**
     * Every path returned by the camera, added before the user answers the preview.
     */
    private List<String> imagePathList = new ArrayList<>();
    private List<String> imagesFromCamera = new ArrayList<>();
    /**
     * Deletes each recorded camera path that still exists, including shots rejected in the
     * preview; a failure on one path is logged and the rest are still tried.
     */
    private void deleteImageFromCameraPath(){
        if(imagePathList.size() > 0){
            for(String path : imagePathList){
                File image = new File(path);
                try{
                    if(image.exists())
                        ImageUtil.deleteImageFile(image);
                }catch (Exception ex){
                    Timber.e(ex.getLocalizedMessage());
                }
            }
        }
    }


    /**
     * Fills the letter's project spinner with the fetched projects plus a final 'all projects'
     * entry mapped to an empty Project. With 3 projects, positions 0 to 2 load that project's
     * groups into the letter's group spinner and set selectedProject, while position 3 sets
     * isAllProject and hides the group and recipient views. A null body or non-200 status leaves
     * the spinner empty; a failure is only logged.
     */
    private void loadProject() {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<DTOList<Project>> call = apiInterface.getAllProject();
        call.enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {
                Timber.e("onRespone");
                if (response.body() == null) return;
                Timber.e(String.valueOf(response.body().getStatusCode()));
                if (response.body().getStatusCode() == 200) {
                    Timber.e("status = 200");
                    List<Project> listProject = response.body().getSuccess();
                    for (int i = 0; i < listProject.size(); i++) {
                        projects.add(listProject.get(i).getName());
                        projectHashMap.put(i, listProject.get(i));
                        Timber.e(listProject.get(i).getName());

                    }
                    projects.add(getResources().getString(R.string.semua_project));
                    // The 'all projects' label is appended after the real projects, so its
                    // position equals the number of real projects.
                    ALL_PROJECT = listProject.size();
                    projectHashMap.put(listProject.size(), new Project());
                    com.beloo.widget.chipslayoutmanager.util.log.Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(projects.size()));

                    spinnerArrayProjectAdapter = new ArrayAdapter<>(CreateELetter.this,
                            R.layout.spinner_item, projects);
                    spinnerArrayProjectAdapter.setDropDownViewResource(R.layout.spinner_item);

                    spProjectEletter.setAdapter(spinnerArrayProjectAdapter);
                    spProjectEletter.setTitle(getResources().getString(R.string.pilihProject));
                    spProjectEletter.setPositiveButton(getResources().getString(R.string.tutup));

                    spProjectEletter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            if(i != listProject.size()){
                                com.beloo.widget.chipslayoutmanager.util.log.Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(i));
                                loadAllGroup(Objects.requireNonNull(projectHashMap.get(i)).getId());
                                selectedProject = Objects.requireNonNull(projectHashMap.get(i)).getId();
                                isAllProject = false;
                            }
                            else{
                                isAllProject = true;
                                spGroup.setVisibility(View.GONE);
                                spinner2.setVisibility(View.GONE);
                                tvlabelPenerima.setVisibility(View.GONE);
                                tvLabelGroup.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            loadAllGroup(Objects.requireNonNull(projectHashMap.get(0)).getId());
                            selectedProject = Objects.requireNonNull(projectHashMap.get(0)).getId();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<DTOList<Project>> call, Throwable t) {
                com.beloo.widget.chipslayoutmanager.util.log.Log.e(ReguMapsActivity.class.getSimpleName(), t.getLocalizedMessage());
                com.beloo.widget.chipslayoutmanager.util.log.Log.e(ReguMapsActivity.class.getSimpleName(), "onFailure");
            }
        });

    }


    /**
     * Fills the letter's group spinner for one project with its groups plus a final 'all groups'
     * entry mapped to an empty Group. Picking a real group stores its id in intGroupId and loads
     * its members as recipients; picking the last entry sets isAllGroup and hides the recipient
     * picker. groups is cleared before refilling, while groupHashMap is overwritten key by key
     * from 0.
     */
    private void loadAllGroup(Integer projectId) {
        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();

        progressDialog.setCancelable(false);
        progressDialog.show();

        // Held locally for the same reason as in loadAllGroup(String): the callback must close
        // this call's dialog even if progressDialog has since been replaced.
        final LottieAlertDialog groupLoadingDialog = progressDialog;
        spGroup.setVisibility(View.GONE);
        tvLabelGroup.setVisibility(View.GONE);

        apiInterface =
                APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<DTOList<Group>> call = apiInterface.getAllGroupByProject(String.valueOf(projectId));
        call.enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(Call<DTOList<Group>> call, Response<DTOList<Group>> response) {
                groupLoadingDialog.dismiss();
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    groups.clear();
                    List<Group> listGroup = response.body().getSuccess();
                    for (int i = 0; i < listGroup.size(); i++) {
                        groups.add(listGroup.get(i).getName());
                        groupHashMap.put(i, listGroup.get(i));
                    }
                    // The 'all groups' entry sits at the position equal to the number of real
                    // groups, which ALL_GROUP records.
                    groups.add(getResources().getString(R.string.all_group));
                    groupHashMap.put(listGroup.size(), new Group());
                    ALL_GROUP = listGroup.size();
                    if (groups.size() > 0) {
                        spinnerArrayGroupAdapter = new ArrayAdapter<>(CreateELetter.this,
                                R.layout.spinner_item, groups);
                        spinnerArrayGroupAdapter.setDropDownViewResource(R.layout.spinner_item);

                        spGroupEletter.setAdapter(spinnerArrayGroupAdapter);
                        spGroupEletter.setTitle(getResources().getString(R.string.pilihGroup));
                        spGroupEletter.setPositiveButton(getResources().getString(R.string.tutup));
                        spGroupEletter.setVisibility(View.VISIBLE);
                        tvLabelGroup.setVisibility(View.VISIBLE);

                        spGroupEletter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(i));
                                if(i != listGroup.size()) {
                                    intGroupId = Objects.requireNonNull(groupHashMap.get(i)).getId();
                                    getDataByGroupId(Objects.requireNonNull(groupHashMap.get(i)).getId());
                                    isAllGroup = false;
                                }else{
                                    isAllGroup = true;
                                    spinner2.setVisibility(View.GONE);
                                    tvlabelPenerima.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                                intGroupId = Objects.requireNonNull(groupHashMap.get(0)).getId();
                                getDataByGroupId(Objects.requireNonNull(groupHashMap.get(0)).getId());
                            }
                        });
                    } else {
                        Toast.makeText(CreateELetter.this, "Unit Kerja Induk Tidak Memiliki Unit Kerja Binaan", Toast.LENGTH_LONG).show();
                        spGroupEletter.setVisibility(View.GONE);
                        tvLabelGroup.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<DTOList<Group>> call, Throwable t) {
                groupLoadingDialog.dismiss();
                t.printStackTrace();
                Toast.makeText(CreateELetter.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                spGroup.setVisibility(View.GONE);
                tvLabelGroup.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads one group's members as recipient choices. Beforehand lstOrang is cut down to the names
     * still selected, and the new list starts from the current selection, so recipients picked in
     * an earlier group stay chosen. 'Semua' is put first with id 0 if missing, then each member
     * other than the logged-in user is added by complete name. Example: with A selected and a new
     * group of B and C, the list becomes Semua, A, B, C.
     */
    private void getDataByGroupId(Integer value) {
        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();

        progressDialog.setCancelable(false);
        progressDialog.show();

        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        if(!lstOrang.isEmpty())
            lstOrang = getSelectionListOrg(lstOrang);

        Call<ListRegu> call;
        try{
            Timber.e("getIsLeaderOnly : %s",AppController.getUserProfile().getSuccess().getTenant().getIsLeaderOnlyReportLetter());
            // A tenant flag of 1 limits the list to group leaders; if reading the flag throws, the
            // full member list is requested.
            if(AppController.getUserProfile().getSuccess().getTenant().getIsLeaderOnlyReportLetter() == 1)
                call = apiInterface.getListReguLeaderOnlyByGroupId(value);
            else
                call = apiInterface.getListReguByGroupId(value);

        }catch (Exception e){
            Timber.e(e.getLocalizedMessage());
             call = apiInterface.getListReguByGroupId(value);
        }

        call.enqueue(new Callback<ListRegu>() {
            @Override
            public void onResponse(Call<ListRegu> call, Response<ListRegu> response) {
                progressDialog.dismiss();
                lstRegu = response.body();
                if (lstRegu != null) {
                    if (lstRegu.getStatusCode().toString().equalsIgnoreCase("200")) {

                        try{
                            lstRecipient = spinner2.getSelectedStrings();
                        }catch (Exception e){
                            Timber.e(e.getLocalizedMessage());
                        }

                        if (!lstRecipient.contains("Semua")) {
                            lstRecipient.add(0, "Semua");
                            lstOrang.put("Semua", 0);
                        }
                        for (int i = 0; i < lstRegu.getSuccess().getMyGroupMembers().size(); i++) {
                            // Members are compared with the logged-in user by user id, so the user
                            // never appears as their own recipient.
                            if(!lstRegu.getSuccess().getMyGroupMembers().get(i).getUser().getId().equals(AppController.getUserProfile().getSuccess().getUser().getId())) {
                                lstRecipient.add(lstRegu.getSuccess().getMyGroupMembers().get(i).getCompleteName());
                                lstOrang.put(lstRegu.getSuccess().getMyGroupMembers().get(i).getCompleteName(), lstRegu.getSuccess().getMyGroupMembers().get(i).getId());
                            }
                        }

                        spinnerArrayGroupAdapter = new ArrayAdapter<>(CreateELetter.this, R.layout.spinner_item, lstRecipient);
                        spinnerArrayGroupAdapter.setDropDownViewResource(R.layout.spinner_item);

                        spinner2.setVisibility(View.VISIBLE);
                        tvlabelPenerima.setVisibility(View.VISIBLE);
                        try{
                            if (lstRecipient.size() > 0) {
                                    spinner2.setItems(lstRecipient);
                                    spinner2.setActivated(true);
                                    spinner2.setEnabled(true);
                                    noReceiver = false;

                            } else {
                                lstRecipient.add("Unit kerja binaan tidak memiliki anggota");
                                spinner2.setItems(lstRecipient);
                                spinner2.setActivated(false);
                                spinner2.setEnabled(false);
                                noReceiver = true;
                            }
                        }catch (Exception err)
                        {
                        }
                    }
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(CreateELetter.this, "Get data failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(CreateELetter.this, "Get data Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ListRegu> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(CreateELetter.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * Returns a new map holding only the currently selected names with their ids from lstOrang, or
     * null for an empty input; getDataByGroupId calls it only when lstOrang is not empty.
     */
    HashMap<String, Integer> getSelectionListOrg(HashMap<String, Integer> lst)
    {
        if (!lst.isEmpty()) {
            HashMap<String, Integer> lstSel = new HashMap<>();
            for(int Ein=0;Ein<spinner2.getSelectedStrings().size();Ein++)
            {
                lstSel.put(spinner2.getSelectedStrings().get(Ein), lstOrang.get(spinner2.getSelectedStrings().get(Ein)));
            }
            return lstSel;
        }
        else return null;
    }

}
