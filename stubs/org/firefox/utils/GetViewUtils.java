/*
 * Non-View fields, unknown names and missing or mistyped views stay unset, and only views that
 * were set reach the filter. The first declared constructor gets root where its type fits, false
 * or 0 for primitives, and null otherwise.
 */
package org.firefox.utils;

import android.view.View;
import android.view.Window;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Stand-in (org.firefox): fills a view holder. Each field of the holder gets the view whose id in
 * the given R.id class has the field's name. Holders may be inner classes: they are made without
 * an outer instance.
 */
public class GetViewUtils {

	public interface FilterView {
		void dealView(View view);
	}

	public static Object CreateViewByHolder(Window window, Class holder, Class rIdClass) {
		return CreateViewByHolder(window.getDecorView(), holder, rIdClass, null);
	}

	public static Object CreateViewByHolder(View root, Class holder, Class rIdClass) {
		return CreateViewByHolder(root, holder, rIdClass, null);
	}

	public static Object CreateViewByHolder(View root, Class holder, Class rIdClass, FilterView filter) {
		try {
			Object instance = newInstance(holder, root);
			for (Field field : holder.getDeclaredFields()) {
				if (!View.class.isAssignableFrom(field.getType())) {
					continue;
				}
				Field idField;
				try {
					idField = rIdClass.getField(field.getName());
				} catch (NoSuchFieldException e) {
					continue;
				}
				View view = root.findViewById(idField.getInt(null));
				if (view == null || !field.getType().isInstance(view)) {
					continue;
				}
				field.setAccessible(true);
				field.set(instance, view);
				if (filter != null) {
					filter.dealView(view);
				}
			}
			return instance;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Object newInstance(Class holder, View root) throws Exception {
		Constructor c = holder.getDeclaredConstructors()[0];
		c.setAccessible(true);
		Class[] types = c.getParameterTypes();
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			if (types[i].isInstance(root)) {
				args[i] = root;
			} else if (types[i] == boolean.class) {
				args[i] = false;
			} else if (types[i].isPrimitive()) {
				args[i] = 0;
			}
		}
		return c.newInstance(args);
	}
}
