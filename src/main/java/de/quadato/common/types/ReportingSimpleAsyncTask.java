/*
 * An Android AsyncTask base that runs doWork on a background thread against a weakly held target
 * and reports a boolean outcome. onPreExecute asks canStart and cancels if it refuses.
 * doInBackground holds the parameters weakly and routes them through InternalCallable to doWork.
 * onProgressUpdate forwards a single published value to onProgress. onPostExecute calls
 * onPostResult unless the task was cancelled, then disposes, clearing both weak references.
 */
package de.quadato.common.types;

import android.os.AsyncTask;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public abstract class ReportingSimpleAsyncTask<Reference, Parameter, Progress> extends AsyncTask<Parameter, Object, Boolean> implements Disposable
{
	/**
	 * Captures the task's target reference when it is built. It calls doWork with or without the
	 * parameter array, depending on whether the array is still reachable.
	 */
	public static final class InternalCallable<R, P> implements Callable<Boolean>
	{
		public final ReportingSimpleAsyncTask<R, P, ?> task;
		public final WeakReference<R> targetRef;
		public final WeakReference<P[]> paramsRef;
		
		public InternalCallable(ReportingSimpleAsyncTask<R, P, ?> task, WeakReference<P[]> paramsRef)
		{
			super();
			
			this.task = task;
			this.targetRef = task.target;
			this.paramsRef = paramsRef;
		}
		
		@Override
		public final Boolean call()
		{
			P[] params = this.paramsRef == null ? null : this.paramsRef.get();
			R referent = this.targetRef == null ? null : this.targetRef.get();
			
			if (params == null)
			{
				// A cleared or missing params reference leads to a call with an empty varargs
				// array, not null.
				return this.task.doWork(referent);
			}
			else
			{
				return this.task.doWork(referent, params);
			}
		}
	}
	
	public WeakReference<Reference> target;
	public WeakReference<Parameter[]> paramsRef;
	
	@UiThread
	public ReportingSimpleAsyncTask(@Nullable Reference target)
	{
		super();
		
		// The target is held weakly; paramsRef stays null until doInBackground runs.
		this.paramsRef = null;
		this.target = new WeakReference<>(target);
	}
	
	@UiThread
	public boolean canStart(@Nullable Reference target)
	{
		// Every start is allowed by default. Returning false makes onPreExecute cancel the task
		// before any background work.
		return true;
	}
	
	public void onProgress(@Nullable Reference target, @Nullable Progress progress)
	{
	}
	
	/**
	 * The first argument is the target referent, not a result, and success is doWork's outcome.
	 */
	@UiThread
	public void onPostResult(@Nullable Object result, boolean success)
	{
	}
	
	@Override
	@CallSuper
	public void dispose()
	{
		// Each null check makes repeated dispose calls harmless.
		if (this.target != null)
		{
			this.target.clear();
			this.target = null;
		}
		
		if (this.paramsRef != null)
		{
			this.paramsRef.clear();
			this.paramsRef = null;
		}
	}
	
	@SafeVarargs
	@Override
	public final Boolean doInBackground(Parameter... parameters)
	{
		// The parameters are held weakly and only for this call; the finally block clears them
		// even if doWork throws.
		this.paramsRef = new WeakReference<>(parameters);
		
		ReportingSimpleAsyncTask.InternalCallable<?, ?> internalCallable = new ReportingSimpleAsyncTask.InternalCallable<>(this, this.paramsRef);
		
		try
		{
			// A task that is already cancelled, for example because canStart refused, returns null
			// without calling doWork.
			return this.isCancelled() ? null : internalCallable.call();
		}
		finally
		{
			if (this.paramsRef != null)
			{
				this.paramsRef.clear();
				this.paramsRef = null;
			}
		}
	}
	
	@Override
	public final void onPostExecute(Boolean result)
	{
		super.onPostExecute(result);
		
		// A null background result is reported as false.
		if (!this.isCancelled())
		{
			try
			{
				// IllegalStateException and NullPointerException from onPostResult are swallowed,
				// so dispose below still runs; any other exception propagates and skips it.
				this.onPostResult((this.target == null ? null : this.target.get()), result == null ? false : result);
			}
			catch (IllegalStateException e)
			{
				// Ignored
			}
			catch (NullPointerException e)
			{
				// Ignored
			}
		}
		
		// Dispose runs after reporting, so the target is still reachable inside onPostResult.
		this.dispose();
	}
	
	@UiThread
	@Override
	public final void onPreExecute()
	{
		super.onPreExecute();
		
		// canStart sees the current referent, which is null if the target has already been
		// collected.
		if (!this.canStart(this.target == null ? null : this.target.get()))
		{
			// cancel(false) does not interrupt anything; it makes the isCancelled check in
			// doInBackground skip doWork.
			this.cancel(false);
		}
	}
	
	@SafeVarargs
	@Override
	public final void onProgressUpdate(Object... values)
	{
		super.onProgressUpdate(values);
		
		// Only exactly one published value counts as progress. publishProgress(5) reaches
		// onProgress as 5, while no values, a null array or two values reach it as null.
		if (values == null)
		{
			this.onProgress((this.target == null ? null : this.target.get()), null);
		}
		else if (values.length == 1)
		{
			this.onProgress((this.target == null ? null : this.target.get()), (Progress) values[0]);
		}
		else
		{
			this.onProgress((this.target == null ? null : this.target.get()), null);
		}
	}
	
	/**
	 * Runs on the background thread; its returned boolean becomes the success flag passed to
	 * onPostResult.
	 */
	public abstract boolean doWork(@Nullable Reference target, @NonNull Parameter... params);
}
