/*
 * Walks a directory tree on its own thread and writes each regular file to the owning
 * ListFileDialog's text area in the mode chosen by its radio buttons. run disables the start
 * button, lists from the trimmed path field, reports completion and enables the button again.
 * listFiles recurses depth-first, and in extension mode it gathers distinct extensions in a map
 * that belongs to one worker, so each run starts from an empty set.
 */
package com.dorbedor.tool.file.filelist;

import com.dorbedor.tool.util.ToolUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * ListFile为1个线程
 *
 */
public class ListFileProc extends Thread {

	// 主窗体
	private ListFileDialog parentDialog;

	// 取消标识
	public static boolean isCanceled;

	/**
	 * Keys are the distinct extensions seen so far and values are unused; HashMap keeps no order,
	 * so the printed list has no fixed order.
	 */
	private Map<String, String> mapFileExt = new HashMap<String, String>();

	/**
	 * 构造函数
	 *
	 * @param iparentDialog
	 */
	public ListFileProc(ListFileDialog iparentDialog) {
		this.parentDialog = iparentDialog;
	}

	/**
	 * 运行1个thread
	 */
	public void run() {
		try {
			this.parentDialog.btnOK.setEnabled(false);

			listFiles(this.parentDialog.txtPath.getText().trim());

			// 完成
			JOptionPane.showMessageDialog(this.parentDialog, "Complete!");

			this.parentDialog.btnOK.setEnabled(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this.parentDialog, ex.getMessage());
		}
	}

	/**
	 * 取文件列表
	 *
	 * @param iParentPath
	 */
	private void listFiles(String iParentPath) {
		// listFiles returns null when the path is not a directory or cannot be read, and that case
		// or an empty folder ends this level silently.
		File[] fileArray = new File(iParentPath).listFiles();

		if (fileArray == null || fileArray.length == 0) {
			return;
		}

		for (File fileName : fileArray) {
			if (fileName.isFile()) {
				if (this.parentDialog.rdoAbsPath.isSelected()) {
					StringBuffer sb = new StringBuffer();

					sb.append(fileName.getAbsolutePath());
					sb.append("\r\n");

					// 在事件线程中追加，并滚动到底部
					ToolUtil.showOutput(this.parentDialog.txtAreaOutput, this.parentDialog.scrollpane, sb.toString(), true);
				} else if (this.parentDialog.rdoFileName.isSelected()) {
					StringBuffer sb = new StringBuffer();

					sb.append(fileName.getName());
					sb.append("\r\n");

					// 在事件线程中追加，并滚动到底部
					ToolUtil.showOutput(this.parentDialog.txtAreaOutput, this.parentDialog.scrollpane, sb.toString(), true);
				} else if (this.parentDialog.rdoFileExt.isSelected()) {
					String strFileName = fileName.getName();
					// Text after the last dot is the extension, so "report.tar.gz" gives "gz",
					// while names without a dot are skipped.
					int intPointIndex = strFileName.lastIndexOf(".");
					
					if(intPointIndex >= 0){
						String strExt = strFileName.substring(intPointIndex + 1);
						// Each file rebuilds the whole list from the map and passes false where
						// the other modes pass true, so the text is rewritten rather than
						// extended.
						this.mapFileExt.put(strExt, "");

						StringBuffer sb = new StringBuffer("");
						Iterator<String> it = this.mapFileExt.keySet().iterator();

						while (it.hasNext()) {
							sb.append("\r\n");
							sb.append(it.next());
						}

						// 在事件线程中替换，并滚动到底部
						ToolUtil.showOutput(this.parentDialog.txtAreaOutput, this.parentDialog.scrollpane, sb.toString(), false);
					}
				}
			} else if (fileName.isDirectory()) {
				// Recursion happens at the folder's place in the loop, so a subfolder's files
				// appear before those of later siblings.
				listFiles(fileName.getAbsolutePath());
			}
		}
	}
}
