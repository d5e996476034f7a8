/*
 * Tag handler for Html.fromHtml that acts only on the closing tags of table markup.
 */
package com.jay.fragmentdemo4.view;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Html.fromHtml 不认识的标签：表格的行结束时换行，单元格之间留空格，其余标签忽略
 */
public class MxgsaTagHandler implements Html.TagHandler {
	private Context context;

	public MxgsaTagHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (opening) {
			return;
		}
		// Lower-casing matches TR and tr alike; <tr><td>a</td><td>b</td></tr> yields "a b "
		// followed by a newline.
		String t = tag.toLowerCase();
		if (t.equals("tr") || t.equals("table")) {
			output.append("\n");
		} else if (t.equals("td") || t.equals("th")) {
			output.append(" ");
		}
	}
}
