/*
 * Static helpers for null defaults, reflection, stream reading and change-only updates of Android
 * views. The type checks build on each other: isSubtypeOf and isInstanceOf pick
 * implementsInterface or extendsClass, which compare types by canonical name and recurse up
 * superclasses, with getAllInterfaces gathering superinterfaces. newInstance, newInstanceByName
 * and invokeMethod look up constructors or methods reflectively and return null for the lookup and
 * invocation failures they catch. wrapAsInterface hands off to the nested ClassWrapperFactory,
 * whose Invoker forwards each proxy call to the wrapped object. The view setters are meant for the
 * UI thread, skip null views and touch a view only when the new value differs, while the static
 * testFairyPresent caches the result of the first presence check.
 */
package de.quadato.common.util;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.HashSet;
import de.quadato.common.ui.ShortTextCapable;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericSignatureFormatError;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({"WeakerAccess"})
public final class MiscUtil {
	// Uppercase letters, then lowercase letters, then digits, in the order StringUtil returns each
	// group, joined into one raw list when the class loads.
	public static final ArrayList defaultItems = CollectionsUtil.concat(StringUtil.getUpperCaseLetters(), StringUtil.getLowerCaseLetters(), StringUtil.getDigits());

	// Cache for isTestFairyPresent: null means not yet checked, otherwise the result of the single
	// class lookup; being public, it can be set beforehand so the lookup never runs.
	public static Boolean testFairyPresent = null;

	/**
	 * The value, or defaultValue when the value is null.
	 */
	public static <T> T defaultIfNull(@Nullable T value, T defaultValue) {
		return value != null ? value : defaultValue;
	}

	// Same result as defaultIfNull; the default itself may be null, in which case a null value
	// yields null.
	public static <T> T notNull(@Nullable T value, T defaultValue) {
		return value != null ? value : defaultValue;
	}

	// Unboxes value when present, so a null Integer yields defaultValue instead of a
	// NullPointerException from unboxing.
	public static int defaultInt(@Nullable Integer value, int defaultValue) {
		return value != null ? value : defaultValue;
	}

	// Returns the proxy built by ClassWrapperFactory.createProxy; every Throwable, including the
	// RuntimeException for a non-interface clazz or a NullPointerException for a null obj, is
	// printed and turned into null.
	@SuppressWarnings({"WeakerAccess", "unused"})
	@Nullable
	public static <T> Object wrapAsInterface(Class<T> clazz, T obj) {
		try {
			return ClassWrapperFactory.createProxy(clazz, obj);
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}

	// Equal when both references are the same (two nulls included), or when both are non-null,
	// have equal size and every element of the first is in the second; with equal sizes that
	// containment proves equality. Example: {A,B} against {B,A} returns true, {A,B} against {A,C}
	// stops at B and returns false.
	public static <E extends Enum<E>> boolean enumSetsEqual(EnumSet<E> enumSet1, EnumSet<E> enumSet2) {
		if (enumSet1 == enumSet2) {
			return true;
		} else {
			if (enumSet1 != null && enumSet2 != null && enumSet1.size() == enumSet2.size()) {
				Iterator iterator = enumSet1.iterator();

				Object element;
				// The loop returns true once the iterator is exhausted and falls out to false at
				// the first element missing from enumSet2.
				do {
					if (!iterator.hasNext()) {
						return true;
					}

					element = iterator.next();
				} while (enumSet2.contains(element));

				return false;
			} else {
				return false;
			}
		}
	}

	// Looks only at fields declared by clazz itself, not inherited ones, and makes the field
	// accessible; a null or empty name gives null, and a missing field or a SecurityException
	// gives null after printing the stack trace.
	public static Field findField(Class<?> clazz, String fieldName) {
		if (!TextUtils.isEmpty(fieldName)) {
			try {
				Field field = clazz.getDeclaredField(fieldName);
				if (!field.isAccessible()) {
					field.setAccessible(true);
				}

				return field;
			} catch (SecurityException | NoSuchFieldException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}

	// Reads the field found by findField on clazz from obj; a missing field or any exception
	// during the read, such as obj not being of the declaring type, yields null. For a static
	// field obj may be null.
	@SuppressWarnings("unused")
	public static Object getFieldValue(Object obj, Class clazz, String fieldName) {
		Field field = findField(clazz, fieldName);
		if (field != null) {
			try {
				if (!field.isAccessible()) {
					field.setAccessible(true);
				}

				return field.get(obj);
			} catch (Exception e) {
				return null;
			}
		} else {
			return null;
		}
	}

	// Collects the direct interfaces of clazz and, recursively, their superinterfaces; interfaces
	// of superclasses are not included, which is why implementsInterface walks the superclass
	// chain itself. The result is read-only.
	public static List<Class<?>> getAllInterfaces(Class<?> clazz) {
		HashSet interfaceSet = new HashSet();
		Class[] interfaces = clazz.getInterfaces();
		if (interfaces.length > 0) {
			interfaceSet.addAll(Arrays.asList(interfaces));
			Class[] interfaceArray = interfaces;
			int count = interfaces.length;

			for (int index = 0; index < count; ++index) {
				Class iface = interfaceArray[index];
				interfaceSet.addAll(getAllInterfaces(iface));
			}
		}

		// Copies the set into the result list; requireNonNull makes a null entry fail at once
		// instead of entering the result.
		ArrayList result = new ArrayList(interfaceSet.size());
		Iterator iterator = interfaceSet.iterator();

		while (iterator.hasNext()) {
			Object o = iterator.next();
			Objects.requireNonNull(o);
			result.add((Class) o);
		}

		return Collections.unmodifiableList(result);
	}

	// A null parent counts as implemented and a non-interface parent throws. Interfaces are
	// matched by canonical name, so distinct Class objects with the same name match; when the
	// interface tree of clazz has no match, the search repeats on each superclass below Object.
	public static boolean implementsInterface(Class<?> clazz, Class<?> parent) {
		if (parent == null) {
			return true;
		} else if (!parent.isInterface()) {
			throw new RuntimeException(parent.getCanonicalName() + " is not an interface.");
		} else {
			List parents = getAllInterfaces(clazz);
			if (!parents.isEmpty()) {
				String parentName = parent.getCanonicalName();
				Iterator iterator = parents.iterator();

				while (iterator.hasNext()) {
					Class candidate = (Class) iterator.next();
					if (Objects.equals(parentName, candidate.getCanonicalName())) {
						return true;
					}
				}
			}

			// Recursion stops at Object or at a null superclass, as for interfaces and primitives,
			// returning false.
			Class superclass = clazz.getSuperclass();
			if (superclass != Object.class && superclass != null) {
				return implementsInterface(superclass, parent);
			} else {
				return false;
			}
		}
	}

	// Finds a public constructor of clazz whose parameter types equal the runtime classes of the
	// non-null args, then invokes it with all args. getConstructor needs exact types, so an
	// Integer argument does not match an int parameter and a String argument does not match an
	// Object parameter. Construction failures caught below leave the result null.
	@SuppressWarnings({"UnnecessaryInterfaceModifier", "unused"})
	@Nullable
	public static<T> T newInstance(Class<T> clazz, Object... args) {
		Object result = null;
		Class cls = clazz;
		Constructor<T> constructor = null;
		if (args.length == 0) {
			do {
				try {
					// With no arguments a public no-arg constructor of clazz itself is looked up;
					// walking cls up the superclasses only bounds the retries.
					constructor = clazz.getConstructor();
				} catch (NoSuchMethodException e) {
					cls = cls.getSuperclass();
				}
			} while (constructor == null && cls != null && cls != Object.class);
		} else {
			// A null arg adds no parameter type, since it has no runtime class.
			ArrayList<Class> paramTypes = new ArrayList<>();
			for (Object arg : args) {
				if (arg != null) {
					paramTypes.add(arg.getClass());
				}
			}
			Class<?>[] paramTypeClasses = paramTypes.toArray(new Class<?>[0]);
			do {
				try {
					constructor = clazz.getConstructor(paramTypeClasses);
				} catch (NoSuchMethodException e) {
					cls = cls.getSuperclass();
				}
			} while (constructor == null && cls != null && cls != Object.class);
		}
		if (constructor != null) {
			try {
				// Copies args into a fresh array that is passed as the constructor arguments.
				ArrayList<Object> arguments = new ArrayList<>();
				Collections.addAll(arguments, args);
				Object[] values = new Object[arguments.size()];
				for (int i = 0; i < arguments.size(); i++) {
					values[i] = arguments.get(i);
				}
				result = constructor.newInstance(values);
			} catch (InstantiationException | IllegalAccessException | InvocationTargetException ignored) {
				// ignore
			}
		}
		return (T) result;
	}

	// Loads the class by name, returning null if it is not found, then walks up the superclass
	// chain until a public constructor taking paramTypes, or a no-arg one when args is empty,
	// turns up. That constructor may belong to a superclass, so the instance can be of that
	// superclass: if B extends A and only A has a public no-arg constructor, an A is returned.
	// Caught construction failures yield null.
	@SuppressWarnings({"WeakerAccess", "unused"})
	@Nullable
	public static Object newInstanceByName(String qualifiedClassName, Class<?>[] paramTypes, Object[] args) {
		Object result = null;
		Class clazz;
		try {
			clazz = Class.forName(qualifiedClassName);
		} catch (ClassNotFoundException e) {
			return result;
		}
		Class cls = clazz;
		Constructor constructor = null;
		if (args.length == 0) {
			do {
				try {
					constructor = cls.getConstructor();
				} catch (NoSuchMethodException e) {
					cls = cls.getSuperclass();
				}
			} while (constructor == null && cls != null && cls != Object.class);
		} else {
			do {
				try {
					constructor = cls.getConstructor(paramTypes);
				} catch (NoSuchMethodException e) {
					cls = cls.getSuperclass();
				}
			} while (constructor == null && cls != null && cls != Object.class);
		}
		if (constructor != null) {
			try {
				ArrayList<Object> arguments = new ArrayList<>();
				Collections.addAll(arguments, args);
				Object[] values = new Object[arguments.size()];
				for (int i = 0; i < arguments.size(); i++) {
					values[i] = arguments.get(i);
				}
				result = constructor.newInstance(values);
			} catch (InstantiationException | IllegalAccessException | InvocationTargetException ignored) {
				// ignore
			}
		}
		return result;
	}

	// Looks up a fixed class name once and caches in testFairyPresent whether it loads; later
	// calls return the cached value.
	@SuppressWarnings("unused")
	public static boolean isTestFairyPresent() {
		if (testFairyPresent == null) {
			try {
				Class.forName("com.testfairy.TestFairy");
				testFairyPresent = true;
			} catch (ClassNotFoundException e) {
				testFairyPresent = false;
			}
		}
		return testFairyPresent;
	}

	// True when both canonical names are equal, otherwise checks interface implementation or class
	// extension by the kind of parent, so neither helper reaches its throw for the wrong kind.
	// Both classes must be non-null.
	@SuppressWarnings("WeakerAccess")
	public static boolean isSubtypeOf(Class<?> clazz, Class<?> parent) {
		return StringUtil.equalsNullSafe(clazz.getCanonicalName(), parent.getCanonicalName()) || (parent.isInterface() ? implementsInterface(clazz, parent) : extendsClass(clazz, parent));
	}

	// A null clazz or a null obj both yield true; otherwise the runtime class of obj is tested
	// against clazz by the interface or class rules.
	@SuppressWarnings({"WeakerAccess", "unused"})
	public static boolean isInstanceOf(Class clazz, Object obj) {
		boolean result = true;
		if (clazz == null) {
			result = true;
		} else if (obj != null) {
			Class cls = obj.getClass();
			if (clazz.isInterface()) {
				result = implementsInterface(cls, clazz);
			} else {
				result = extendsClass(cls, clazz);
			}
		}
		return result;
	}

	public static boolean isNotTestFairy() {
		return !isTestFairyPresent();
	}

	// A null parent counts as extended and an interface parent throws. Only proper superclasses
	// below Object are compared with parent by canonical name, the first here and the rest by
	// extendsClassNamed. Example: for C extends B extends A, extendsClass(C, A) compares B, then
	// A, and returns true.
	public static boolean extendsClass(Class<?> clazz, Class<?> parent) {
		Class parentClass = clazz.getSuperclass();
		if (parent == null) {
			return true;
		} else if (parent.isInterface()) {
			throw new RuntimeException(parent.getCanonicalName() + " is an interface.");
		} else {
			return !(parentClass == Object.class || parentClass == null) && (StringUtil.equalsNullSafe(parentClass.getCanonicalName(), parent.getCanonicalName()) || extendsClassNamed(parentClass, parent.getCanonicalName()));
		}
	}

	// Name-only recursive form of extendsClass: true when any superclass of clazz below Object has
	// the given canonical name.
	@SuppressWarnings({"WeakerAccess", "unused"})
	public static boolean extendsClassNamed(Class<?> clazz, String parent) {
		Class parentClass = clazz.getSuperclass();
		return !(parentClass == Object.class || parentClass == null) && (StringUtil.equalsNullSafe(parentClass.getCanonicalName(), parent) || extendsClassNamed(parentClass, parent));
	}

	// Reads the stream to its end in chunks, filling the buffer as far as possible before
	// appending it, and returns all bytes read. The end comes when the first read of a chunk
	// returns -1, which throws an IOException caught outside the loop. Example with 3000 bytes and
	// the 1204-byte buffer: two full chunks, a chunk of 592 whose filling stops at -1, then a read
	// of -1, giving 3000 bytes. A null stream throws NullPointerException out of the method.
	@NonNull
	public static byte[] readAllBytes(FileInputStream inputStream) {
		byte[] bytesOut = null;
		int bufLen = 1204;
		byte[] buf = new byte[bufLen];
		int readLen;
		ArrayList<Byte> arrayBytes = new ArrayList<>();
		try {
			while (true) {
				if (inputStream == null) {
					throw new NullPointerException("inputStream");
				}
				try {
					if ((readLen = inputStream.read(buf, 0, bufLen)) < 0) {
						throw new IOException();
					}
					// Keeps reading into the rest of the buffer until it is full or the stream
					// returns -1, so each chunk is appended once.
					while (readLen < bufLen) {
						int chunkLen = inputStream.read(buf, readLen, bufLen - readLen);
						if (chunkLen == -1) {
							break;
						}
						readLen += chunkLen;
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					readLen = -1;
				}
				if (readLen == -1) {
					break;
				} else if (readLen == bufLen)  {
					ArrayList<Byte> paddingBytes = new ArrayList<>();
					for (int i = 0; i < bufLen; i++) {
						paddingBytes.add(buf[i]);
					}
					arrayBytes.addAll(paddingBytes);
				} else {
					for (int i = 0; i < readLen; i++) {
						arrayBytes.add(buf[i]);
					}
				}
			}
		} catch (IOException e) {
			// end of stream or read error ends the loop
		}
		// Unboxes the collected bytes into the primitive array that is returned.
		Byte[] bytesIn = arrayBytes.toArray(new Byte[0]);
		if (bytesIn != null) {
			int i;
			int length = bytesIn.length;
			bytesOut = new byte[length];
			for (i = 0; i < length; i++) {
				bytesOut[i] = bytesIn[i];
			}
		}
		return bytesOut;
	}

	// Resolves methodName on clazz and invokes it with context as the receiver, so clazz must be a
	// type of context or the method static. Lookup tries public methods including inherited ones,
	// then any method declared by clazz, then a scan by name and parameter count. Access failures,
	// exceptions thrown by the method and NullPointerException give null.
	@Nullable
	public static Object invokeMethod(Context context, Class clazz, String methodName, boolean searchSupers, @NonNull Class[] parameterTypes, Object[] parameters) {
		try {
			Object result = null;
			Method method = null;

			try {
				method = clazz.getMethod(methodName, parameterTypes);
			} catch (NoSuchMethodException e) {
				// ignore
			}
			if (method == null) {
				try {
					method = clazz.getDeclaredMethod(methodName, parameterTypes);
				} catch (NoSuchMethodException e) {
					// ignore
				}
			}
			// The scan matches by name and by the number of parameters supplied, not their types,
			// and climbs superclasses only when searchSupers is set; it stops at Object and at
			// annotation, array, primitive, interface or synthetic types. clazz is reassigned here
			// and not used after the loop.
			if (method == null) {
				// if .getMethod method call fails, find it ourselves, including in supers
				ArrayList<Method> results = new ArrayList<>();
				do {
					Method[] methods = clazz.getDeclaredMethods();
					for (Method m : methods) {
						try {
							if (StringUtil.equalsNullSafe(m.getName(), methodName)) {
								if (parameters.length == m.getParameterTypes().length) {
									m.getName();
									StringUtil.join(", ", m.getParameterTypes());
									results.add(m);
								}
							}
						} catch (GenericSignatureFormatError err) {
							// skip methods whose generic signature cannot be read
						}
					}
					if (searchSupers) {
						clazz = clazz.getSuperclass();
					} else {
						clazz = null;
					}
				} while (clazz != null
						&& clazz != Object.class
						&& !clazz.isAnnotation()
						&& !clazz.isArray()
						&& !clazz.isPrimitive()
						&& !clazz.isInterface()
						&& !clazz.isSynthetic());
				// A single candidate falls through to the invocation below; with several, each is
				// tried in scan order, clazz's own before its superclasses', and the first call
				// that does not throw returns its result, or null when all fail.
				if (!results.isEmpty()) {
					if (results.size() == 1) {
						method = results.get(0);
					} else {
						// more than one! find one that works and return the result...
						for (Method m : results) {
							if (m != null) {
								try {
									m.setAccessible(true);
									return m.invoke(context, parameters);
								} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ignored) {
									// ignored
								}
							}
						}
						return null;
					}
				}
			}
			// setAccessible lets non-public methods found by getDeclaredMethod or the scan be
			// invoked.
			if (method != null) {
				method.setAccessible(true);
				result = method.invoke(context, parameters);
			}
			return result;
		} catch (IllegalAccessException | InvocationTargetException | NullPointerException ie) {
			return null;
		}
	}

	@UiThread
	public static void setCheckedIfChanged(AppCompatCheckBox checkbox, boolean isChecked) {
		if (checkbox != null && checkbox.isChecked() != isChecked) {
			checkbox.setChecked(isChecked);
		}
	}

	@UiThread
	public static void setEnabledIfChanged(View view, boolean enabled) {
		if (view != null && view.isEnabled() != enabled) {
			view.setEnabled(enabled);
		}
	}

	// Null text is treated as empty, and a null textView fails the instanceof check and is
	// ignored. The string form of the current short text is compared with text, and setShortText
	// runs only when they differ.
	@SuppressWarnings({"WeakerAccess", "unused"})
	@UiThread
	public static void setShortTextIfChanged(ShortTextCapable textView, String text) {
		if (textView instanceof ShortTextCapable) {
			if (text == null) {
				text = "";
			}
			if (!StringUtil.equalsNullSafe(textView != null ? textView.getShortText().toString() : "", text)) {
				textView.setShortText(text);
			}
		}
	}

	// Compares the trimmed plain text now shown with the plain text of spanned (empty when null),
	// so a change only in spans over the same characters does not update the view. When set, the
	// view keeps a spannable buffer.
	@UiThread
	public static void setSpannedIfChanged(TextView textView, Spanned spanned) {
		if (textView != null) {
			if (spanned == null) {
				spanned = SpannedString.valueOf("");
			}
			if (!StringUtil.equalsNullSafe(SpannedString.valueOf(textView.getText().toString().trim()).toString(), spanned.toString())) {
				textView.setText(spanned, TextView.BufferType.SPANNABLE);
			}
		}
	}

	// Compares the trimmed current text with text, null read as empty, so a view showing " abc "
	// is not updated with "abc". Views implementing ShortTextCapable get the original text, null
	// included, through their own setText; others get newText. Returns true when text was set.
	@UiThread
	public static boolean setTextIfChanged(TextView textView, String text) {
		if (textView != null) {
			String newText = text;
			if (text == null) {
				newText = "";
			}
			CharSequence t = textView.getText();
			if (!StringUtil.equalsNullSafe(t != null ? t.toString().trim() : "", newText)) {
				if (textView instanceof ShortTextCapable) {
					((ShortTextCapable) textView).setText(text);
				} else {
					textView.setText(newText);
				}
				return true;
			}
		}
		return false;
	}

	@UiThread
	public static void setTextColorIfChanged(TextView textView, @ColorInt int color) {
		if (textView != null && textView.getCurrentTextColor() != color) {
			textView.setTextColor(color);
		}
	}

	/** Sets the text size in pixels; returns whether it changed. */
	@UiThread
	public static boolean setFontSize(TextView textView, float size) {
		// getTextSize reports pixels, so setting with COMPLEX_UNIT_PX keeps the comparison and the
		// new size in one unit; setTextSize(float) alone would read size as sp and scale it.
		if (textView != null && textView.getTextSize() != size) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			return true;
		}
		return false;
	}

	// Only VISIBLE, INVISIBLE and GONE are applied; any other value, a null view or an unchanged
	// visibility returns false without touching the view.
	@UiThread
	public static boolean setVisibilityIfChanged(int visibility, View view) {
		if (view != null && (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) && view.getVisibility() != visibility) {
			view.setVisibility(visibility);
			return true;
		}
		return false;
	}

	// Maps the flag to VISIBLE or GONE: hiding uses GONE, and an INVISIBLE view asked to hide
	// stays INVISIBLE and returns false. Returns true only when visibility was changed.
	@UiThread
	public static boolean setVisibilityByFlag(View view, boolean visible) {
		if (view != null) {
			switch (view.getVisibility()) {
				case View.VISIBLE:
					if (! visible) {
						view.setVisibility(View.GONE);
						return true;
					}
					break;
				case View.INVISIBLE:
				case View.GONE:
					if (visible) {
						view.setVisibility(View.VISIBLE);
						return true;
					}
					break;
			}
		}
		return false;
	}

	// Builds dynamic proxies whose calls are forwarded to a wrapped object by Invoker.
	public static final class ClassWrapperFactory {
		/**
		 * Throws unless clazz is an interface. Searches the direct interfaces of obj's class for
		 * one that directly extends clazz and lets the proxy implement it, else clazz itself, so
		 * the proxy is always an instance of clazz. Failures while creating the proxy are printed
		 * and give null.
		 */
		@Nullable
		public static <R> R createProxy(Class<R> clazz, R obj) {
			if (!clazz.isInterface()) {
				throw new RuntimeException("Only interfaces allowed.");
			}
			Class<?> sourceClass = null;
			for (Class<?> interfaceClass : obj.getClass().getInterfaces()) {
				for (Class<?> ifs : interfaceClass.getInterfaces()) {
					if (ifs.equals(clazz)) {
						sourceClass = interfaceClass;
						break;
					}
				}
				if (sourceClass != null) {
					break;
				}
			}
			// If no such interface is found the proxy implements clazz itself.
			if (sourceClass == null) {
				sourceClass = clazz;
			}
			try {
				return (R) Proxy.newProxyInstance(
						clazz.getClassLoader(),
						new Class[]{sourceClass},
						new Invoker<>(clazz, obj));
			} catch (Throwable t) {
				t.printStackTrace();
				return null;
			}
		}

		/**
		 * Handles each proxy call by finding the public method of targetClass with the same name
		 * and parameter types and invoking it on target.
		 */
		public static final class Invoker<T> implements InvocationHandler {
			public final T target;
			public final Class<T> targetClass;

			public Invoker(Class clazz, Object target) {
				this.target = (T) target;
				this.targetClass = clazz;
			}

			@Override
			public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				String methodName = method.getName();
				Class<?>[] parameterTypes = method.getParameterTypes();
				// A method declared only on the subinterface chosen by createProxy and not on
				// targetClass makes getMethod throw NoSuchMethodException here.
				Method realMethod = targetClass.getMethod(methodName, parameterTypes);
				if (!realMethod.isAccessible()) {
					realMethod.setAccessible(true);
				}
				try {
					return realMethod.invoke(target, args);
				} catch (InvocationTargetException e) {
					Throwable cause = e.getCause();
					throw cause != null ? cause : e;
				}
			}
		}
	}
}
