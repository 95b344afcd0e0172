// Stand-in for the host: the codes of a registered code type.
package com.fenvoza.platform.util;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.platform.FixedCodeType;

public class PlatformUtil {
	public static final String CODE_SERVICE = "CodeService";

	public static Mapx<String, String> getCodeMap(String codeType) {
		FixedCodeType type = (FixedCodeType) ExtendManager.getItems(CODE_SERVICE).get(codeType);
		return type == null ? new Mapx<String, String>() : type.getItems();
	}
}
