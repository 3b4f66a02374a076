package com.dranelio.ios14.iphone12.launher;

import android.os.AsyncTask;

// Runs a page's background callback off the UI thread and its post callback on it.
final class AppsCustomizeAsyncTask extends AsyncTask<AsyncTaskPageData, Void, AsyncTaskPageData> {
    final int page;

    AppsCustomizeAsyncTask(int page) {
        this.page = page;
    }

    @Override
    protected AsyncTaskPageData doInBackground(AsyncTaskPageData... params) {
        params[0].doInBackgroundCallback.run(this, params[0]);
        return params[0];
    }

    @Override
    protected void onPostExecute(AsyncTaskPageData result) {
        result.postExecuteCallback.run(this, result);
    }
}
