// Stand-in for the host: the base of a property.
package com.fenvoza.contentcore.property;

import com.fenvoza.contentcore.IProperty;

public abstract class AbstractProperty implements IProperty {
}
