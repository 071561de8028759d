/*
 * Copies a small tree through the copy dialog in each of its three modes and checks each copy's
 * place, content and last-modified time. Each copy() run uses a fresh destination folder, then
 * waits for the 完成！ box and for the workers to end. The last run also deletes the originals, so it
 * must stay last. A missing source folder must be refused with a message.
 */
package com.dorbedor.tool.file.filecopy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorbedor.tool.Ui;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs with stubs/ first on PATH (see pom.xml), so ToolUtil.fileCopy reaches the cmd stand-in. */
public class CopyFileDialogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * These are set as the files' last-modified times and are expected unchanged on each copy.
	 * They lie about 578 days apart (50,000,000,000 ms / 86,400,000), so the date mode gives two
	 * day folders.
	 */
	private static final long TIME_A = 1600000000000L;
	private static final long TIME_C = 1650000000000L;

	private File source;
	private File a;
	private File c;

	@Before
	public void setUp() throws Exception {
		source = tmp.newFolder("source dir");
		File sub = new File(source, "sub");
		sub.mkdir();
		a = new File(source, "a b.txt");
		c = new File(sub, "c.txt");
		Files.write(a.toPath(), "a".getBytes());
		Files.write(c.toPath(), "c".getBytes());
		a.setLastModified(TIME_A);
		c.setLastModified(TIME_C);
	}

	private File copy(boolean deleteOriginals, String mode) throws Exception {
		File dest = tmp.newFolder();
		CopyFileDialog dialog = new CopyFileDialog(null, "文件拷贝");
		// The leading space stays in the field, and the checks below pass only if the dialog still
		// finds these folders.
		dialog.txtSource.setText(" " + source.getAbsolutePath());
		dialog.txtDest.setText(" " + dest.getAbsolutePath());
		Ui.click(dialog, mode);
		dialog.chkDeleteOrign.setSelected(deleteOriginals);
		Ui.click(dialog, "开始");
		assertEquals("完成！", Ui.closeMessage());
		Ui.waitWorkers();
		return dest;
	}

	private static void assertCopy(File copied, long time, String text) throws Exception {
		assertTrue(copied + " exists", copied.isFile());
		assertEquals(time, copied.lastModified());
		assertEquals(text, new String(Files.readAllBytes(copied.toPath())));
	}

	@Test
	public void copiesInEachModeAndDeletesOriginals() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy_MM_dd");
		File dest = copy(false, "按文件创建日期重建子目录");
		assertCopy(new File(dest, day.format(new Date(TIME_A)) + "/a b.txt"), TIME_A, "a");
		assertCopy(new File(dest, day.format(new Date(TIME_C)) + "/c.txt"), TIME_C, "c");
		// In the date mode only the two day folders are made, and sub itself is not recreated.
		assertEquals(2, dest.list().length);

		dest = copy(false, "保留原始目录结构");
		assertCopy(new File(dest, "a b.txt"), TIME_A, "a");
		assertCopy(new File(dest, "sub/c.txt"), TIME_C, "c");
		// In this mode the two entries are the file a b.txt and the folder sub.
		assertEquals(2, dest.list().length);

		dest = copy(true, "消除目录结构");
		assertCopy(new File(dest, "a b.txt"), TIME_A, "a");
		assertCopy(new File(dest, "c.txt"), TIME_C, "c");
		assertFalse(a.exists());
		assertFalse(c.exists());

		CopyFileDialog dialog = new CopyFileDialog(null, "文件拷贝");
		dialog.txtSource.setText(" " + new File(source, "missing").getAbsolutePath());
		Ui.click(dialog, "开始");
		assertEquals("请正确选择源目录！", Ui.closeMessage());
		Ui.waitWorkers();
	}
}
