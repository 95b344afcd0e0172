// Stand-in for the host: a list of DAOs.
package com.fenvoza.framework.orm;

import java.util.ArrayList;

public class DAOSet<T extends DAO<T>> extends ArrayList<T> {
}
