// Stand-in for the host's renderer (not rebuilt, no template language): fills ${Name} in the
// template that the running method's @Interactive names.
package com.fenvoza.contentcore.util;

import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.ui.resource.UIResourceFile;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateUtil {
	private static final Pattern VARIABLE = Pattern.compile("\\$\\{([\\w.]+)\\}");

	public static void invokeInteractiveTemplate(AbstractExecuteContext context, ZAction za) {
		za.writeHTML(executeInteractiveTemplate(context, new TemplateWriter()));
	}

	public static String executeInteractiveTemplate(AbstractExecuteContext context, TemplateWriter writer) {
		Matcher m = VARIABLE.matcher(new UIResourceFile(findTemplate()).readText());
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String v = context.eval(m.group(1));
			m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : v));
		}
		writer.write(m.appendTail(sb).toString());
		return writer.toString();
	}

	private static String findTemplate() {
		for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
			try {
				for (Method method : Class.forName(e.getClassName()).getDeclaredMethods()) {
					if (method.getName().equals(e.getMethodName()) && method.isAnnotationPresent(Interactive.class)) {
						return method.getAnnotation(Interactive.class).value();
					}
				}
			} catch (ClassNotFoundException | LinkageError ignored) {
			}
		}
		throw new IllegalStateException("No @Interactive method is running");
	}
}
