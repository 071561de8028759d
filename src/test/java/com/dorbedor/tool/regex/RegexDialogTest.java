/*
 * Runs the regex dialog on its built-in source text and pattern. It expects one whole match with
 * three groups, then each match in loop-find mode, then a message for text with no match. group(0)
 * equals the whole source text.
 */
package com.dorbedor.tool.regex;

import static org.junit.Assert.assertEquals;

import com.dorbedor.tool.Ui;

import org.junit.Test;

public class RegexDialogTest {

	@Test
	public void groupMatchLoopFindAndNoMatch() throws Exception {
		RegexDialog dialog = new RegexDialog(null, "正式表达式测试");

		Ui.click(dialog, "开始匹配");
		assertEquals("\r\ngroup(0)= " + dialog.txtSource.getText() + "\r\ngroup(1)= ESXHyperion01"
				+ "\r\ngroup(2)= 876165.29\r\ngroup(3)= 41.78%", dialog.txtAreaOutput.getText());

		Ui.click(dialog, "循环查找");
		Ui.click(dialog, "开始匹配");
		assertEquals("\r\nfind 1 = 3\r\nfind 2 = 0.5.\r\nfind 3 = 01\r\nfind 4 = 876165.29\r\nfind 5 = 41.78",
				dialog.txtAreaOutput.getText());

		dialog.txtSource.setText("no digits");
		Ui.click(dialog, "开始匹配");
		assertEquals("匹配不成功！", Ui.closeMessage());
	}
}
