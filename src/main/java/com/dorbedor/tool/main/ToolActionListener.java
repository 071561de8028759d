/*
 * Routes clicks from the launcher buttons to the tool dialogs. It reads the clicked JButton's
 * component name and compares it with the ToolConst keys in turn. It then builds the matching
 * dialog with the stored frame as owner and calls showMe. A name that matches no key does nothing,
 * and any exception from building or showing a dialog is reported in a message box.
 */
package com.dorbedor.tool.main;

import com.dorbedor.tool.cron.CronDialog;
import com.dorbedor.tool.file.filecopy.CopyFileDialog;
import com.dorbedor.tool.file.filelist.ListFileDialog;
import com.dorbedor.tool.file.filerename.RenameFileDialog;
import com.dorbedor.tool.file.findtext.FindFileDialog;
import com.dorbedor.tool.regex.RegexDialog;
import com.dorbedor.tool.sendkpi.SendKPIDialog;
import com.dorbedor.tool.sendsyslog.SendSyslogDialog;
import com.dorbedor.tool.timeutil.TimeUtilDialog;
import com.dorbedor.tool.util.ToolConst;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ToolActionListener implements ActionListener {

	/**
	 * The owner is passed to every dialog this listener creates.
	 */
	private JFrame parent = null;

	public ToolActionListener(JFrame parent) {
		this.parent = parent;

	}

	@Override
	public void actionPerformed(ActionEvent e) {

		try {
			// Events from sources other than JButton are ignored.
			if (e.getSource() instanceof JButton) {
				JButton btn = (JButton) e.getSource();

				// This is the value set with setName when the button was built, not its label.
				String name = btn.getName();

				if (name.equals(ToolConst.LISTFILE)) {

					ListFileDialog listFileDialog = new ListFileDialog(parent,
							"文件列表");

					listFileDialog.showMe();

				} else if (name.equals(ToolConst.COPYFILE)) {

					CopyFileDialog copyFileDialog = new CopyFileDialog(parent,
							"文件拷贝");

					copyFileDialog.showMe();

				} else if (name.equals(ToolConst.RENAMEFILE)) {

					RenameFileDialog renameFileDialog = new RenameFileDialog(
							parent, "文件名查找替换");

					renameFileDialog.showMe();

				} else if (name.equals(ToolConst.REPLACEFILE)) {

					FindFileDialog findFileDialog = new FindFileDialog(parent,
							"文件内容查找替换");

					findFileDialog.showMe();

				} else if (name.equals(ToolConst.REGEX)) {

					// RegexDialog is constructed as modal, so showMe on the next line blocks this
					// handler until that dialog is closed.
					RegexDialog regexDialog = new RegexDialog(parent, "正式表达式测试");

					regexDialog.showMe();
					
				} else if (name.equals(ToolConst.CRON)) {

					CronDialog cronDialog = new CronDialog(parent, "Cron表达式测试");

					cronDialog.showMe();
					
				} else if (name.equals(ToolConst.SENDKPI)) {

					SendKPIDialog sendKpiDialog = new SendKPIDialog(parent, "发送KPI测试");

					sendKpiDialog.showMe();
				} else if(name.equals(ToolConst.SENDSYSLOG)) {
					
					SendSyslogDialog sendSyslogdialog = new SendSyslogDialog(parent, "发送Syslog测试");
					
					sendSyslogdialog.showMe();
				} else if (name.equals(ToolConst.TIME_UTIL)) {

					TimeUtilDialog timeUtilDialog = new TimeUtilDialog(parent, "时间转换");

					timeUtilDialog.showMe();
				}
			}

		} catch (Exception ex) {
			// The error box has no owner, so it is centered on the screen rather than over the
			// launcher.
			JOptionPane.showMessageDialog(null, ex.getMessage());
		}
	}
}
