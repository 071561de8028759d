/*
 * Exercises the rename dialog's search and replace on temporary trees. 查找 only lists matching
 * paths, one to a line. 替换 renames matching files and folders and marks each new path with a
 * leading "  >>>". Each click is followed by waitWorkers, so the output and file checks see a
 * finished run.
 */
package com.dorbedor.tool.file.filerename;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorbedor.tool.Ui;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RenameFileDialogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void searchesNamesWithAndWithoutCase() throws Exception {
		File dir = tmp.newFolder("LogDir");
		File inner = new File(dir, "app.log");
		inner.createNewFile();
		File other = tmp.newFile("readme.txt");

		RenameFileDialog dialog = new RenameFileDialog(null, "文件名查找替换");
		dialog.txtSource.setText(" " + tmp.getRoot().getAbsolutePath());
		dialog.txtSearch.setText("log");
		Ui.click(dialog, "查找");
		Ui.waitWorkers();
		// The search is case-sensitive: app.log matches log, but LogDir does not.
		assertEquals(new HashSet<String>(Arrays.asList(inner.getAbsolutePath())), Ui.lines(dialog.txtAreaOutput.getText()));

		dialog.chkNoCase.setSelected(true);
		Ui.click(dialog, "查找");
		Ui.waitWorkers();
		// With case ignored, the folder LogDir matches as well, and searching renames nothing.
		assertEquals(new HashSet<String>(Arrays.asList(dir.getAbsolutePath(), inner.getAbsolutePath())),
				Ui.lines(dialog.txtAreaOutput.getText()));
		assertTrue(other.exists());
	}

	@Test
	public void renamesFilesAndFolders() throws Exception {
		File dir = tmp.newFolder("old_dir");
		new File(dir, "old_a.txt").createNewFile();
		tmp.newFile("old_b.txt");

		RenameFileDialog dialog = new RenameFileDialog(null, "文件名查找替换");
		dialog.txtSource.setText(tmp.getRoot().getAbsolutePath());
		dialog.txtSearch.setText("old");
		dialog.txtReplace.setText("new");
		dialog.chkRenDir.setSelected(true);
		dialog.chkRenFile.setSelected(true);
		Ui.click(dialog, "替换");
		Ui.waitWorkers();

		File root = tmp.getRoot();
		assertFalse(dir.exists());
		// Both the file inside and its folder were renamed, so old_dir is gone and new_dir holds
		// new_a.txt.
		assertTrue(new File(root, "new_dir/new_a.txt").isFile());
		assertTrue(new File(root, "new_b.txt").isFile());
		assertTrue(dialog.txtAreaOutput.getText().contains("  >>>" + new File(root, "new_dir").getAbsolutePath()));
	}

	@Test
	public void rejectsEmptySearchAndGoesOnInFolderThatCannotBeRenamed() throws Exception {
		File dir = tmp.newFolder("old_dir");
		new File(dir, "old_a.txt").createNewFile();
		// new_dir already exists and is not empty, so renaming old_dir to that name must fail.
		new File(tmp.newFolder("new_dir"), "taken.txt").createNewFile();

		RenameFileDialog dialog = new RenameFileDialog(null, "文件名查找替换");
		dialog.txtSource.setText(tmp.getRoot().getAbsolutePath());
		// A search text of only a space is refused like an empty one, and nothing is renamed.
		dialog.txtSearch.setText(" ");
		dialog.txtReplace.setText("new");
		dialog.chkRenDir.setSelected(true);
		dialog.chkRenFile.setSelected(true);
		Ui.click(dialog, "替换");
		assertEquals("请输入要查找的文字！", Ui.closeMessage());
		Ui.waitWorkers();
		assertTrue(new File(dir, "old_a.txt").isFile());

		dialog.txtSearch.setText("old");
		Ui.click(dialog, "替换");
		// The failure is reported for the folder while the run goes on. The file inside is still
		// renamed, and the output holds only its old path and its marked new path, with no line
		// for the folder.
		assertEquals(dir.getAbsolutePath() + " 改名错误！", Ui.closeMessage());
		Ui.waitWorkers();
		assertTrue(new File(dir, "new_a.txt").isFile());
		assertEquals(new HashSet<String>(Arrays.asList(new File(dir, "old_a.txt").getAbsolutePath(),
				"  >>>" + new File(dir, "new_a.txt").getAbsolutePath())), Ui.lines(dialog.txtAreaOutput.getText()));
	}
}
