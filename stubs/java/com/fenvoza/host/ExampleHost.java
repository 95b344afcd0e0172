// Stand-in for the host: the example host. It opens the database, creates missing tables, loads
// the plugins that a plugin.xml on the classpath describes, runs one target and prints its answer:
//   [--member ID] [--user NAME] [--priv P1,P2] [--ip ADDR] [--site ID] TARGET [Name=Value ...]
package com.fenvoza.host;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.Member;
import com.fenvoza.framework.RequestData;
import com.fenvoza.framework.User;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.extend.plugin.AbstractPlugin;
import com.fenvoza.framework.i18n.LangMapping;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.ui.control.UploadAction;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.platform.AbstractAPIMethod;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;
import com.fenvoza.schema.ZCMember;
import com.fenvoza.staticize.tag.AbstractListTag;
import com.fenvoza.staticize.tag.SimpleTag;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExampleHost {
	/**
	 * The UI methods by alias.
	 */
	public static final Map<String, Method> methods = new LinkedHashMap<String, Method>();
	public static final List<AbstractPlugin> plugins = new ArrayList<AbstractPlugin>();

	public static void main(String[] args) throws Exception {
		start();
		System.out.println(run(args));
		System.exit(0);
	}

	/**
	 * Opens the database, creates missing tables and loads the plugins, once.
	 */
	public static synchronized void start() throws Exception {
		if (!plugins.isEmpty()) {
			return;
		}
		runScript("host-schema.sql");
		LangMapping.getInstance().load("lang/host");
		Enumeration<URL> descriptors = ExampleHost.class.getClassLoader().getResources("plugin.xml");
		while (descriptors.hasMoreElements()) {
			Element plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(descriptors.nextElement().openStream()).getDocumentElement();
			runScript(plugin.getAttribute("schema"));
			LangMapping.getInstance().load(plugin.getAttribute("lang"));
			for (Element e : children(plugin, "extendPoint")) {
				ExtendManager.addPoint(e.getAttribute("id"), e.getAttribute("class"));
			}
			for (Element e : children(plugin, "extendAction")) {
				ExtendManager.addAction(e.getAttribute("point"), (IExtendAction) create(e));
			}
			for (Element e : children(plugin, "extendItem")) {
				ExtendManager.addItem(e.getAttribute("service"), (IExtendItem) create(e));
			}
			for (Element e : children(plugin, "ui")) {
				addUI(Class.forName(e.getAttribute("class")));
			}
			AbstractPlugin p = (AbstractPlugin) create(plugin);
			p.start();
			plugins.add(p);
		}
	}

	private static void runScript(String resource) throws Exception {
		try (Statement st = DBUtil.getConnection().createStatement()) {
			st.execute("RUNSCRIPT FROM 'classpath:" + resource + "'");
		}
	}

	private static List<Element> children(Element parent, String tag) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = parent.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	private static Object create(Element e) throws Exception {
		return Class.forName(e.getAttribute("class")).getDeclaredConstructor().newInstance();
	}

	/**
	 * A method's own alias stands as it is; other public methods of a class with an alias are
	 * reached as the class alias, a dot and the method name.
	 */
	private static void addUI(Class<?> ui) {
		Alias classAlias = ui.getAnnotation(Alias.class);
		for (Method m : ui.getDeclaredMethods()) {
			Alias alias = m.getAnnotation(Alias.class);
			if (alias != null) {
				methods.put(alias.value(), m);
			} else if (classAlias != null && java.lang.reflect.Modifier.isPublic(m.getModifiers())) {
				methods.put(classAlias.value() + "." + m.getName(), m);
			}
		}
	}

	/**
	 * Runs one target as a request of its own and returns what came back.
	 */
	public static String run(String... args) throws Exception {
		List<String> list = new ArrayList<String>(Arrays.asList(args));
		String ip = "127.0.0.1";
		String user = null;
		HashSet<String> privs = null;
		long memberID = 0;
		long site = 0;
		while (!list.isEmpty() && list.get(0).startsWith("--")) {
			String option = list.remove(0);
			String value = list.remove(0);
			if (option.equals("--member")) {
				memberID = Long.parseLong(value);
			} else if (option.equals("--user")) {
				user = value;
			} else if (option.equals("--priv")) {
				privs = new HashSet<String>(Arrays.asList(value.split(",")));
			} else if (option.equals("--ip")) {
				ip = value;
			} else if (option.equals("--site")) {
				site = Long.parseLong(value);
			}
		}
		String target = list.remove(0);
		RequestData request = new RequestData(ip);
		Mapx<String, Object> values = new Mapx<String, Object>(true);
		for (String pair : list) {
			int i = pair.indexOf('=');
			if (i < 0) {
				throw new IllegalArgumentException("Name=Value expected: " + pair);
			}
			request.put(pair.substring(0, i), pair.substring(i + 1));
			nest(values, pair.substring(0, i), pair.substring(i + 1));
		}
		Current.init(request);
		Errorx.getErrors();
		SiteBL.setCurrentSite(site);
		User.login(user, privs);
		ZCMember member = new ZCMember();
		member.setID(memberID);
		Member.login(member.fill() ? memberID : 0, member.getUserName());
		if (target.startsWith("api:")) {
			return runAPI(target.substring(4), request);
		}
		if (ExtendManager.getItems("TagService").containsKey(target)) {
			return runTag(target, values);
		}
		return runUI(target, values);
	}

	private static void nest(Mapx<String, Object> values, String name, Object value) {
		int dot = name.indexOf('.');
		if (dot < 0) {
			values.put(name, value);
			return;
		}
		@SuppressWarnings("unchecked")
		Mapx<String, Object> inner = (Mapx<String, Object>) values.computeIfAbsent(name.substring(0, dot), k -> new Mapx<String, Object>(true));
		nest(inner, name.substring(dot + 1), value);
	}

	private static String runAPI(String name, RequestData request) {
		AbstractAPIMethod method = (AbstractAPIMethod) ExtendManager.getItems("APIMethodService").get(name);
		APIResponse response = new APIResponse();
		method.execute(new APIRequest(request, request.getClientIP()), response);
		List<String> errors = Errorx.getErrors();
		if (!errors.isEmpty()) {
			response.put("errors", errors);
		}
		return JSON.toJSONString(response);
	}

	private static AbstractExecuteContext context(Mapx<String, Object> values, boolean interactive) {
		AbstractExecuteContext context = new AbstractExecuteContext("true".equals(values.get("Preview")), interactive) {
		};
		for (Map.Entry<String, Object> e : values.entrySet()) {
			context.addDataVariable(e.getKey(), e.getValue());
		}
		context.addDataVariable("Request", Current.getRequest());
		return context;
	}

	/**
	 * The attributes go through the tag's setters and into its attribute map.
	 */
	private static String runTag(String name, Mapx<String, Object> values) throws Exception {
		SimpleTag tag = (SimpleTag) ExtendManager.getItems("TagService").get(name).getClass().getDeclaredConstructor().newInstance();
		tag.init(context(values, false), values);
		for (Method m : tag.getClass().getMethods()) {
			for (Map.Entry<String, Object> e : values.entrySet()) {
				if (m.getName().equalsIgnoreCase("set" + e.getKey()) && m.getParameterCount() == 1) {
					Class<?> type = m.getParameterTypes()[0];
					String v = e.getValue().toString();
					m.invoke(tag, type == long.class ? (Object) Long.parseLong(v) : type == int.class ? (Object) Integer.parseInt(v) : v);
				}
			}
		}
		if (tag instanceof AbstractListTag) {
			AbstractListTag list = (AbstractListTag) tag;
			list.prepareData();
			Map<String, Object> result = new LinkedHashMap<String, Object>();
			result.put("item", list.getItem());
			result.put("pageTotal", list.getPageTotal());
			result.put("data", list.getData());
			return JSON.toJSONString(result);
		}
		tag.onTagStart();
		return tag.getPageContext().getOut().toString();
	}

	private static String runUI(String alias, Mapx<String, Object> values) throws Exception {
		Method method = methods.get(alias);
		if (method == null) {
			return "{\"Status\":0,\"Message\":\"No such target: " + alias + "\"}";
		}
		Priv priv = method.getAnnotation(Priv.class);
		if (priv != null && priv.login() && !(priv.loginType() == Priv.LoginType.Member ? Member.isLogin() : User.isLogin())) {
			return "{\"Status\":0,\"Message\":\"Login required\"}";
		}
		UIFacade ui = (UIFacade) method.getDeclaringClass().getDeclaredConstructor().newInstance();
		Object arg = null;
		if (method.getParameterCount() == 1) {
			Class<?> type = method.getParameterTypes()[0];
			arg = type == ZAction.class ? new ZAction()
					: DataListAction.class.isAssignableFrom(type) ? type.getDeclaredConstructor().newInstance()
							: type == UploadAction.class ? new UploadAction() : context(values, true);
		}
		method.setAccessible(true);
		Object result;
		try {
			result = arg == null ? method.invoke(ui) : method.invoke(ui, arg);
		} catch (InvocationTargetException e) {
			throw (Exception) e.getCause();
		}
		if (arg instanceof ZAction) {
			return ((ZAction) arg).getOutput();
		}
		if (arg instanceof DataListAction) {
			Map<String, Object> answer = new LinkedHashMap<String, Object>(Current.getResponse());
			answer.put("total", ((DataListAction) arg).getTotal());
			answer.put("data", ((DataListAction) arg).getData());
			return JSON.toJSONString(answer);
		}
		return JSON.toJSONString(result instanceof DataTable ? result : Current.getResponse());
	}
}
