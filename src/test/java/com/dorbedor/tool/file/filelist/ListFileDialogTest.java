/*
 * Lists a tree of one top-level file and two files in sub through the list dialog, once for each
 * output mode, and compares the output lines as sets. The folder sub never appears. A blank path
 * still ends with Complete! and gives no lines.
 */
package com.dorbedor.tool.file.filelist;

import static org.junit.Assert.assertEquals;

import com.dorbedor.tool.Ui;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ListFileDialogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Set<String> run(ListFileDialog dialog) throws Exception {
		Ui.click(dialog, "开始");
		assertEquals("Complete!", Ui.closeMessage());
		Ui.waitWorkers();
		return Ui.lines(dialog.txtAreaOutput.getText());
	}

	@Test
	public void listsPathsNamesAndExtensions() throws Exception {
		File root = tmp.getRoot();
		File sub = tmp.newFolder("sub");
		File a = tmp.newFile("a.txt");
		File b = new File(sub, "b.java");
		File c = new File(sub, "c.txt");
		Files.write(b.toPath(), new byte[0]);
		Files.write(c.toPath(), new byte[0]);

		ListFileDialog dialog = new ListFileDialog(null, "文件列表");
		dialog.txtPath.setText(" " + root.getAbsolutePath());

		dialog.rdoAbsPath.setSelected(true);
		assertEquals(set(a.getAbsolutePath(), b.getAbsolutePath(), c.getAbsolutePath()), run(dialog));

		dialog.rdoFileName.setSelected(true);
		assertEquals(set("a.txt", "b.java", "c.txt"), run(dialog));

		dialog.rdoFileExt.setSelected(true);
		// The two .txt files give one txt here. Ui.lines returns a set, so a repeated line would
		// collapse anyway, and this check cannot show whether the dialog removes duplicates.
		assertEquals(set("txt", "java"), run(dialog));

		dialog.txtPath.setText(" ");
		assertEquals(set(), run(dialog));
	}

	private static Set<String> set(String... items) {
		return new HashSet<String>(Arrays.asList(items));
	}
}
