/*
 * Runs as a JobService. onStartJob checks the stored login flag, takes one fix from GPSTracker,
 * builds the tracking request from the cached user profile and sends it asynchronously. It returns
 * true so the job stays open until a callback calls jobFinished. Any response finishes the job
 * and, if the profile read again still has GPS tracking status 1, schedules job id 2 about three
 * seconds later. A network failure finishes the job with a retry request, so the scheduler's
 * backoff decides when the next attempt runs.
 */
package com.calvito.calvito.FirebaseUtils;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.location.Location;

import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.LoginService.Group;
import com.calvito.calvito.ModelService.LoginService.Personnel;
import com.calvito.calvito.ModelService.LoginService.UserModel;
import com.calvito.calvito.Utility.GPSTracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Background GPS tracking job (scheduled by the GPSTRACKING push and after a group update when the
 * project tracks GPS): posts the current location with the user's identity to
 * api/store_personnel_gps_tracking. While the stored tracking status is 1, each run that posts
 * schedules the next under the same job id.
 */
public class MyGPSService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        // When logged out it returns false, so the job ends at once. No callback runs, so nothing
        // is rescheduled.
        if (!AppUtil.getSetting(this, "isLogin", "0").equalsIgnoreCase("1")) {
            return false;
        }
        GPSTracker gpsTracker = new GPSTracker(this);
        Location location = gpsTracker.getLocation();
        // No fix, or location unavailable, also ends the run without a new schedule.
        if (!gpsTracker.canGetLocation() || location == null) {
            return false;
        }
        UserModel profile = AppController.getUserProfile();
        Personnel personnel = profile.getSuccess().getUser().getPersonnel();
        // Group may be null. In that case the group id, group name and project id are sent as
        // null.
        Group group = personnel.getGroup();
        APIClient.getClientWithApi(profile.getSuccess().getToken()).create(APIInterfacesRest.class)
                .sendGpsTracking(location.getLatitude(), location.getLongitude(),
                        profile.getSuccess().getUser().getEmail(),
                        group == null ? null : group.getId(),
                        group == null ? null : group.getName(),
                        personnel.getHp(),
                        personnel.getId(),
                        personnel.getCompleteName(),
                        personnel.getPhotoUrl(),
                        group == null ? null : group.getProject_id(),
                        profile.getSuccess().getTenant().getProjectName(),
                        "online",
                        profile.getSuccess().getUser().getUsername(),
                        profile.getSuccess().getTenant().getId(),
                        profile.getSuccess().getTenant().getName())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Called for every HTTP response, whatever its status code.
                        jobFinished(params, false);
                        // Read again: a GPSTRACKING 0 push or a logout may have come meanwhile.
                        UserModel now = AppController.getUserProfile();
                        // Integer.valueOf(1).equals treats a null status as off. A null getSuccess
                        // also ends the chain, because no next run is scheduled.
                        if (now.getSuccess() != null && Integer.valueOf(1).equals(now.getSuccess().getStatusGPSTracking())) {
                            ((JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).schedule(new JobInfo.Builder(2, new ComponentName(MyGPSService.this, MyGPSService.class))
                                    .setMinimumLatency(3000).setPersisted(true).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Timber.e(t);
                        // true asks JobScheduler to run this job again under its backoff policy.
                        jobFinished(params, true);
                    }
                });
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the system to reschedule a run that it stopped before jobFinished
        // was called.
        return true;
    }
}
