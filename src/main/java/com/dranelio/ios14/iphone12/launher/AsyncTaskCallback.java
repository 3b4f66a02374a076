/*
 * A step that runs with its task and page data.
 */
package com.dranelio.ios14.iphone12.launher;

interface AsyncTaskCallback {
    void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data);
}
