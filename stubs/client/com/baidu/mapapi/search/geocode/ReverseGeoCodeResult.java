// Stand-in for the Baidu map SDK: a reverse geocode answer. The app never asks for one, so none is made.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
