package kd.bos.list;

import java.util.*;

import kd.bos.orm.query.QFilter;

// Stand-in: list filter.
public class ListFilterParameter {

    private final List<QFilter> qFilters = new ArrayList<>();

    public List<QFilter> getQFilters() { return qFilters; }
}
