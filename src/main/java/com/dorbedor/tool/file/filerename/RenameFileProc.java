/*
 * Renames, on its own thread, files and optionally folders under the dialog's source directory by
 * replacing every occurrence of the search text with the replacement text. run rejects a blank
 * search text and then calls renameFile, which walks the tree depth-first and renames a folder
 * before descending into it. Matching is case-sensitive. However run ends, it re-enables the
 * dialog's ignore-case box on the event thread, undoing the lock set when Replace was clicked.
 */
package com.dorbedor.tool.file.filerename;

import com.dorbedor.tool.util.ToolUtil;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Rename为1个线程
 *
 */
public class RenameFileProc extends Thread {
	// 主窗体
	private RenameFileDialog parentDialog = null;

	/**
	 * 构造函数
	 *
	 * @param iparentDialog
	 */
	public RenameFileProc(RenameFileDialog iparentDialog) {
		this.parentDialog = iparentDialog;
	}

	/**
	 * 运行1个thread
	 */
	public void run() {
		try {
			// 查找的文字为空时，替换文字会插入到每个字符之间
			if (this.parentDialog.txtSearch.getText().trim().equals("")) {
				JOptionPane.showMessageDialog(this.parentDialog, "请输入要查找的文字！");
				return;
			}

			renameFile(this.parentDialog.txtSource.getText().trim());
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this.parentDialog, ex.getMessage());
		} finally {
			// 替换结束后在事件线程中恢复大小写选择
			SwingUtilities.invokeLater(new Runnable() {
				// Queued with invokeLater from the finally block, so the box comes back after
				// success, a blank search text or an exception.
				public void run() {
					parentDialog.chkNoCase.setEnabled(true);
				}
			});
		}
	}

	/**
	 * 替换文件名
	 *
	 * @param strSrc
	 */
	private void renameFile(String strSrc) {
		// 取源目录内所有的文件及文件夹
		File[] fileArray = new File(strSrc).listFiles();

		// listFiles returns null for a path that is not a directory or cannot be read, and that
		// case or an empty folder ends this level.
		if (fileArray == null || fileArray.length == 0) {
			return;
		}

		// The folder is listed before any rename in it, so a renamed entry is not visited again at
		// this level.
		for (File fileName : fileArray) {
			String strName = fileName.getName();
			// Both texts are read and trimmed again for each entry, so edits made during a run
			// affect later entries.
			String strS = this.parentDialog.txtSearch.getText().trim();
			String strR = this.parentDialog.txtReplace.getText().trim();

			// 文件
			if (this.parentDialog.chkRenFile.isSelected() && fileName.isFile()) {
				// 替换
				if (strName.indexOf(strS) >= 0) {
					// 取替换后的文件名
					strName = strName.replace(strS, strR);

					// 重命名
					File fileNewName = new File(fileName.getParent() + File.separator + strName);
					// String.replace swaps every literal occurrence, so "old_old.txt" with search
					// "old" and replace "new" becomes "new_new.txt"; on failure a message box
					// reports the entry and it is skipped.
					if (!fileName.renameTo(fileNewName)) {
						JOptionPane.showMessageDialog(this.parentDialog, fileName.getAbsolutePath() + " 改名错误！");
						continue;
					}

					// Read after the rename, fileName still gives the old path, because File
					// objects are immutable.
					String strOldName = fileName.getAbsolutePath();
					String strNewName = fileNewName.getAbsolutePath();

					// 输出
					StringBuffer sb = new StringBuffer();

					sb.append("\r\n");
					sb.append(strOldName);
					sb.append("\r\n");
					sb.append("  >>>" + strNewName);

					// 在事件线程中追加，并滚动到底部
					ToolUtil.showOutput(this.parentDialog.txtAreaOutput, this.parentDialog.scrollpane, sb.toString(), true);
				}
			}

			// 文件夹
			if (fileName.isDirectory()) {
				// 源文件夹名
				String strNewDirName = fileName.getAbsolutePath();

				// Subfolders are recursed into either way; this box decides only whether the
				// folder's own name changes.
				if (this.parentDialog.chkRenDir.isSelected()) {
					strName = fileName.getName();

					// 替换
					if (strName.indexOf(strS) >= 0) {
						// 取替换后的文件夹名
						strName = strName.replace(strS, strR);

						// 重命名，失败时在原文件夹内继续
						File fileNewName = new File(fileName.getParent() + File.separator + strName);
						// After a successful rename the old path no longer exists, so the
						// recursion uses the new path stored in strNewDirName, while a failure
						// keeps the original path.
						if (!fileName.renameTo(fileNewName)) {
							JOptionPane.showMessageDialog(this.parentDialog, fileName.getAbsolutePath() + " 改名错误！");
						} else {
							String strOldName = fileName.getAbsolutePath();
							String strNewName = fileNewName.getAbsolutePath();

							// 替换后的文件夹名
							strNewDirName = strNewName;

							// 输出
							StringBuffer sb = new StringBuffer();

							sb.append("\r\n");
							sb.append(strOldName);
							sb.append("\r\n");
							sb.append("  >>>" + strNewName);

							// 在事件线程中追加，并滚动到底部
							ToolUtil.showOutput(this.parentDialog.txtAreaOutput, this.parentDialog.scrollpane, sb.toString(), true);
						}
					}

				}

				// 递归
				this.renameFile(strNewDirName);
			}
		}
	}
}
