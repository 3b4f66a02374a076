package com.dranelio.ios14.iphone12.launher.alive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

// A daily job, run while a network is up, that uploads the launcher's usage statistics; this
// build uploads nothing, so each run ends at once.
public class AliveJobService extends JobService {
    static final int UPLOAD_JOB_ID = 1001;

    public static void startUploadService(Context context) {
        JobInfo job = new JobInfo.Builder(UPLOAD_JOB_ID, new ComponentName(context, AliveJobService.class))
                .setPeriodic(24L * 60 * 60 * 1000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(job);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
