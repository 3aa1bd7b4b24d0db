/*
 * An AsyncTask base without progress reporting. canStart decides on the UI thread whether to
 * proceed, and doWork runs in the background with a weakly held target and parameters. onResult
 * receives the target and the boolean outcome unless the task was cancelled. After onPostExecute
 * the task disposes itself, clearing both weak references.
 */
package de.quadato.common.types;

import android.os.AsyncTask;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public abstract class SimpleAsyncTask<Reference, Parameter> extends AsyncTask<Parameter, Object, Boolean> implements Disposable
{
	/**
	 * Captures the task's target reference when it is built. It calls doWork with the parameter
	 * array, or with an empty varargs array once that array is unreachable.
	 */
	public static final class InternalCallable<R, P> implements Callable<Boolean>
	{
		public final SimpleAsyncTask<R, P> task;
		public final WeakReference<R> targetRef;
		public final WeakReference<P[]> paramsRef;
		
		public InternalCallable(SimpleAsyncTask<R, P> task, WeakReference<P[]> paramsRef)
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
				// Here the varargs array is empty, not null.
				return this.task.doWork(referent);
			}
			else
			{
				return this.task.doWork(referent, params);
			}
		}
	}
	
	public WeakReference<Reference> target;
	
	/**
	 * This reference is non-null only while doInBackground runs.
	 */
	public WeakReference<Parameter[]> paramsRef;
	
	@UiThread
	public SimpleAsyncTask(Reference target)
	{
		super();
		
		this.paramsRef = null;
		this.target = new WeakReference<>(target);
	}
	
	public abstract boolean doWork(@Nullable Reference target, @NonNull Parameter... params);
	
	/**
	 * The first argument is the target referent, typed as Object. The second is doWork's outcome,
	 * or false when the background result was null.
	 */
	@UiThread
	public abstract void onResult(@Nullable Object target, boolean result);
	
	@UiThread
	public boolean canStart(@Nullable Reference target)
	{
		// Returning false cancels the task in onPreExecute before doWork runs.
		return true;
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
		
		SimpleAsyncTask.InternalCallable<?, ?> internalCallable = new SimpleAsyncTask.InternalCallable<>(this, this.paramsRef);
		
		try
		{
			// A task that is already cancelled returns null without calling doWork.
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
		
		if (!this.isCancelled())
		{
			try
			{
				// IllegalStateException is ignored and NullPointerException is printed; in both
				// cases dispose below still runs.
				this.onResult((this.target == null ? null : this.target.get()), result == null ? false : result);
			}
			catch (IllegalStateException ex)
			{
				// Do nothing
			}
			catch (NullPointerException ex)
			{
				ex.printStackTrace();
			}
		}
		
		// Dispose runs after onResult, so the target is still reachable there.
		this.dispose();
	}
	
	@UiThread
	@Override
	public final void onPreExecute()
	{
		super.onPreExecute();
		
		// canStart sees the current referent, which is null if the target has already been
		// collected.
		if (!this.canStart((this.target == null ? null : this.target.get())))
		{
			this.cancel(false);
		}
	}
}
