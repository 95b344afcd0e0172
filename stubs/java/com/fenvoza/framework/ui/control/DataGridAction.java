// Stand-in for the host: a paged grid; it takes its request as a list does.
package com.fenvoza.framework.ui.control;

public class DataGridAction extends DataListAction {
}
