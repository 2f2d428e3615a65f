/*
 * Wraps an RxJava observer with an optional modal progress dialog. The dialog opens on
 * subscription and closes on error or completion. Each item goes to onSuccess, and each error goes
 * to onFault as a string. When built with cancelRequest, a user closing the dialog disposes the
 * subscription.
 */
package com.talvovan.nhb.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talvovan.nhb.R;

import io.reactivex.observers.DisposableObserver;

public abstract class OnLocalSub<T> extends DisposableObserver<T>
        implements DialogInterface.OnDismissListener
{
    private final boolean cancelRequest;
    private ProgressDialog progressDialog;
    private Context context;
    private boolean encrypt = false;

    public OnLocalSub()
    {
        this(null, false);
    }

    public OnLocalSub(Context context)
    {
        this(context, false);
    }

    /**
     * A null context means no dialog. The dismiss listener is attached only when cancelRequest is
     * true.
     */
    public OnLocalSub(Context context, boolean cancelRequest)
    {
        this.context = context;
        this.cancelRequest = cancelRequest;
        if (context != null)
        {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.dialog_hint_default));
            if (cancelRequest)
            {
                progressDialog.setOnDismissListener(this);
            }
        }
    }

    private void showProgressDialog()
    {
        if (progressDialog != null)
        {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog()
    {
        if (progressDialog != null)
        {
            // The listener is cleared before dismiss, so closing the dialog ourselves on
            // completion or error does not dispose the observer. Nulling the field makes the
            // dialog single-use.
            progressDialog.setOnDismissListener(null);
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Final, so subclasses cannot skip showing the dialog when the subscription starts.
     */
    @Override
    public final void onStart()
    {
        showProgressDialog();
    }

    @Override
    public void onNext(T t)
    {
        onSuccess(t);
    }

    public abstract void onSuccess(T data);

    @Override
    public final void onError(Throwable e)
    {
        dismissProgressDialog();
        // Only e.toString() is passed on, meaning the exception class name plus its message; the
        // stack trace is dropped.
        onFault(e.toString());
    }

    public abstract void onFault(String errorMsg);

    @Override
    public final void onComplete()
    {
        dismissProgressDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Reached only when the user closes the dialog, because the listener is removed before any
        // programmatic dismiss.
        if (!isDisposed())
        {
            dispose();
        }
    }
}
