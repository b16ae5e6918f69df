/*
 * Runs a background step that does no work and returns null. Then, in onPostExecute, which
 * AsyncTask runs on the UI thread, it passes the string "Success" to the registered callback's
 * onSuccess.
 */
package so.ateya.ahmed.tafseer_qurtoby.adapters;

import android.content.Context;
import android.os.AsyncTask;

public class MyAsyncTask extends AsyncTask<Void, Void, Void>{

    private Context context_ = null;

    public MyAsyncTask(Context context_)
    {
        this.context_ = context_;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        //  Do This on Successful Background Task; with no callback set, there is no one to tell
        if(this.mCallBack != null)
        {
            this.mCallBack.onSuccess("Success");
        }
    }

    /**
     * Read only when the task finishes, so a callback set after that point receives nothing from
     * this run.
     */
    MyAsyncCallBack mCallBack = null;

    public void setmCallBack(MyAsyncCallBack mCallBack)
    {
        this.mCallBack  = mCallBack;
    }

    public MyAsyncCallBack getmCallBack() {
        return this.mCallBack;
    }

    //  Define CallBack Interface
    public interface MyAsyncCallBack
    {
        void onSuccess(String out);
        void onError(String err);
    }

}
