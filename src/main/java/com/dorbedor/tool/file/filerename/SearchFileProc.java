/*
 * Lists, on its own thread, every file and folder under the source directory whose name contains
 * the search text, appending each absolute path to the dialog's output. searchFile recurses
 * depth-first, so a matching folder is printed before its contents.
 */
package com.dorbedor.tool.file.filerename;

import com.dorbedor.tool.util.ToolUtil;

import java.io.File;

import javax.swing.JOptionPane;

/**
 * Search为1个线程
 *
 */
public class SearchFileProc extends Thread {
	// 主窗体
	private RenameFileDialog parentDialog = null;

	/**
	 * 构造函数
	 *
	 * @param iparentDialog
	 */
	public SearchFileProc(RenameFileDialog iparentDialog) {
		this.parentDialog = iparentDialog;
	}

	/**
	 * 运行1个thread
	 */
	public void run() {
		try {
			searchFile(this.parentDialog.txtSource.getText().trim());
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this.parentDialog, ex.getMessage());
		}
	}

	/**
	 * 查找文件名
	 *
	 * @param strSrc
	 */
	private void searchFile(String strSrc) {
		// 取源目录内所有的文件及文件夹
		File[] fileArray = new File(strSrc).listFiles();

		if (fileArray == null || fileArray.length == 0) {
			return;
		}

		for (File fileName : fileArray) {
			String strName = fileName.getName();
			// An empty search text matches every entry, because indexOf of an empty string returns
			// 0.
			String strS = this.parentDialog.txtSearch.getText().trim();

			// 是否区分大小写
			if (this.parentDialog.chkNoCase.isSelected()) {
				// Lowercasing both sides makes the match ignore case, while the printed path keeps
				// its original case.
				strName = strName.toLowerCase();
				strS = strS.toLowerCase();
			}

			if (strName.indexOf(strS) >= 0) {
				String strOldName = fileName.getAbsolutePath();

				// 输出
				StringBuffer sb = new StringBuffer();

				sb.append("\r\n");
				sb.append(strOldName);

				// 在事件线程中追加，并滚动到底部
				ToolUtil.showOutput(this.parentDialog.txtAreaOutput, this.parentDialog.scrollpane, sb.toString(), true);
			}

			// 文件夹
			if (fileName.isDirectory()) {
				// 递归
				this.searchFile(fileName.getAbsolutePath());
			}
		}
	}
}
