/*
 * Fills a target's View fields and click handlers through reflection. inject walks from the
 * target's class up through its superclasses, stopping before stopClass. In each class, every
 * View-typed field without InjectIgnore gets the view whose id name equals the field name. Each
 * annotated method becomes the click listener of its view.
 */
package secret.files.support;

import android.view.View;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AutoInjecter {

	/**
	 * 带有该注解的成员变量将不会被注入
	 * 
	 */
	@Target(ElementType.FIELD)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface InjectIgnore {
	}

	/**
	 * 注解，使方法加上一个View.onClickListener，传入类型为View；
	 * 
	 */
	@Target(ElementType.METHOD)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface ViewIdOnClickListener {
		public int value();
	}

	/**
	 * value is an id resource name, resolved through ViewFinder.findViewByName.
	 */
	@Target(ElementType.METHOD)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface ViewNameOnClickListener {
		public String value();
	}

	public interface ViewFinder {
		public View findViewByName(String varName);

		public View findViewById(int resId);
	}

	public static void inject(final Object target, final Class<?> stopClass, ViewFinder viewFinder) {
		// stopClass must be a superclass of the target's class; the subclass is handled first, so
		// a superclass listener on the same view id replaces the subclass's.
		for (Class<?> clazz = target.getClass(); !stopClass.equals(clazz); clazz = clazz.getSuperclass()) {
			// 注入变量
			for (final Field field : clazz.getDeclaredFields()) {
				field.setAccessible(true);
				boolean isIgnore = false;
				for (Annotation var : field.getAnnotations()) {
					if (var instanceof InjectIgnore) {
						isIgnore = true;
						break;
					}
				}
				if (isIgnore)
					continue;

				// 按变量名查找同名的View并注入
				if (View.class.isAssignableFrom(field.getType())) {
					try {
						View view = viewFinder.findViewByName(field.getName());
						// The field is set even when no view was found, so it can end up null.
						field.set(target, view);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// 注入监听器
			for (final Method method : clazz.getDeclaredMethods()) {
				method.setAccessible(true);
				for (Annotation annotation : method.getAnnotations()) {
					// 加入view.onclick事件
					if (annotation instanceof ViewIdOnClickListener || annotation instanceof ViewNameOnClickListener) {
						View view;
						if (annotation instanceof ViewIdOnClickListener) {
							view = viewFinder.findViewById(((ViewIdOnClickListener) annotation).value());
						} else if (annotation instanceof ViewNameOnClickListener) {
							view = viewFinder.findViewByName(((ViewNameOnClickListener) annotation).value());
						} else {
							continue;
						}
						// The view must exist; a null from the finder makes this call throw.
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								System.out.println("=====OnClickListener=====begin=====");
								try {
									// The annotated method must take one parameter that accepts
									// the clicked view; errors it throws are printed and
									// swallowed.
									method.invoke(target, v);
								} catch (Exception e) {
									e.printStackTrace();
								}
								System.out.println("=====OnClickListener=====e-n-d=====");
							}
						});

					}
				}
			}
		}
	}
}
