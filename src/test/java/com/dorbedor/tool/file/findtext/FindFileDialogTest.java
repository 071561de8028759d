/*
 * Checks the find dialog's content search and replace on three UTF-8 files. hit() builds the block
 * the dialog writes for each matching file: a blank line, the path, a rule of 60 dashes, then one
 * "\r\nline:N" row for each matching line, with N counted from 1. The filter field takes
 * extensions separated by spaces, and chkFilter inverts it.
 */
package com.dorbedor.tool.file.findtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorbedor.tool.Ui;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FindFileDialogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File a;
	private File b;
	private File c;
	private FindFileDialog dialog;

	@Before
	public void setUp() throws Exception {
		File sub = tmp.newFolder("sub");
		a = write(new File(sub, "A.java"), "第一行\nHello World\n");
		b = write(tmp.newFile("b.xml"), "hello\n");
		c = write(tmp.newFile("c.txt"), "HELLO\n");
		dialog = new FindFileDialog(null, "文件内容查找替换");
		dialog.txtSource.setText(tmp.getRoot().getAbsolutePath());
	}

	private static File write(File f, String text) throws Exception {
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	private String search() throws Exception {
		Ui.click(dialog, "查找");
		Ui.waitWorkers();
		return dialog.txtAreaOutput.getText();
	}

	private static String hit(File f, String lines) {
		return "\r\n\r\n" + f.getAbsolutePath() + "\r\n"
				+ "------------------------------------------------------------" + lines;
	}

	@Test
	public void searchesWithFilterInverseAndCase() throws Exception {
		dialog.txtFilter.setText("java  xml");
		dialog.txtSearch.setText("hello");
		// The search is case-sensitive and c.txt is filtered out, so only b.xml matches.
		assertEquals(hit(b, "\r\nline:1      hello"), search());

		dialog.chkNoCase.setSelected(true);
		String out = search();
		String hitA = hit(a, "\r\nline:2      Hello World");
		String hitB = hit(b, "\r\nline:1      hello");
		// File order is not fixed, so both blocks are looked for separately, and the length check
		// rules out any third block.
		assertTrue(out.contains(hitA) && out.contains(hitB));
		assertEquals(hitA.length() + hitB.length(), out.length());

		dialog.chkFilter.setSelected(true);
		// The inverted filter keeps only c.txt, which still matches because case is ignored.
		assertEquals(hit(c, "\r\nline:1      HELLO"), search());
	}

	@Test
	public void replacesTextInFilteredFiles() throws Exception {
		File d = write(tmp.newFile("d.java"), "no match\n");
		dialog.txtFilter.setText("java");
		dialog.txtSearch.setText("World");
		dialog.txtReplace.setText("There");
		Ui.click(dialog, "替换");
		Ui.waitWorkers();

		assertEquals(hit(a, "\r\nline:2      Hello World"), dialog.txtAreaOutput.getText());
		// The matching file is rewritten with \r\n after every line, the last one included, and
		// its UTF-8 text is kept. The output shows the line as it was before the replacement.
		assertEquals("第一行\r\nHello There\r\n", new String(Files.readAllBytes(a.toPath()), StandardCharsets.UTF_8));
		assertEquals("hello\n", new String(Files.readAllBytes(b.toPath()), StandardCharsets.UTF_8));
		assertEquals("no match\n", new String(Files.readAllBytes(d.toPath()), StandardCharsets.UTF_8));
		// No .pt file is left beside the rewritten file or beside the file that had no match.
		assertFalse(new File(a.getAbsolutePath() + ".pt").exists());
		assertFalse(new File(d.getAbsolutePath() + ".pt").exists());

		dialog.txtSearch.setText(" ");
		Ui.click(dialog, "替换");
		assertEquals("请输入要查找的文字！", Ui.closeMessage());
		Ui.waitWorkers();
		assertEquals("no match\n", new String(Files.readAllBytes(d.toPath()), StandardCharsets.UTF_8));
	}
}
