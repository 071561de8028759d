/*
 * Builds the launcher window for the toolset: four titled panels stacked in one column, each
 * holding a row of four buttons. Every enabled button carries a ToolConst key set with setName and
 * its own ToolActionListener bound to this frame. That listener reads the key on a click and opens
 * the matching tool dialog with this frame as owner. Disabled buttons get no listener, so they
 * only fill grid cells. The constructor sizes the frame, builds the content with jbInit, and only
 * then centers and shows it.
 */
package com.dorbedor.tool.main;

import com.dorbedor.tool.util.ToolConst;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class MainFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	JPanel contentPane;

	/**
	 * Four rows and one column, so the four panels added at the end of jbInit fill the rows top to
	 * bottom in the order they are added.
	 */
	GridLayout gridLayout = new GridLayout(4, 1);

	public static void main(String[] args) {
		try {
			new MainFrame("工具");
		} catch (Exception e) {
			// The frame may not exist if construction failed, so the error dialog has no owner.
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
	}

	public MainFrame(String title) throws Exception {
		super(title);

		setSize(800, 600);

		// Components must be added before the frame is centered and made visible, or it would
		// first appear empty.
		jbInit();

		// 居中
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setLocationRelativeTo(null);
		// Showing the frame is the last step, after the size, content, close behaviour and
		// position are all set.
		this.setVisible(true);
	}

	private void jbInit() throws Exception {
		this.contentPane = (JPanel) getContentPane();
		this.contentPane.setLayout(gridLayout);

		// 文件相关工具
		JPanel filePanel = new JPanel();
		filePanel.setBorder(BorderFactory.createTitledBorder("文件处理工具"));
		// When the row count is nonzero, GridLayout ignores the column count and derives it from
		// the number of components. The four buttons added below therefore give four columns, not
		// three, with 20 px horizontal and 10 px vertical gaps.
		filePanel.setLayout(new GridLayout(1, 3, 20, 10));

		JButton btnListFile = new JButton("文件列表");
		btnListFile.setEnabled(true);
		// The name is the key ToolActionListener compares against; the visible label plays no part
		// in dispatch.
		btnListFile.setName(ToolConst.LISTFILE);
		// Each button gets its own listener instance, and each one holds this frame as the owner
		// for the dialog it opens.
		btnListFile.addActionListener(new ToolActionListener(this));

		JButton btnCopyFile = new JButton("文件拷贝");
		btnCopyFile.setName(ToolConst.COPYFILE);
		btnCopyFile.addActionListener(new ToolActionListener(this));

		JButton btnRenameFile = new JButton("文件名查找/替换");
		btnRenameFile.setName(ToolConst.RENAMEFILE);
		btnRenameFile.addActionListener(new ToolActionListener(this));

		JButton btnReplaceFile = new JButton("文件内容查找/替换");
		btnReplaceFile.setName(ToolConst.REPLACEFILE);
		btnReplaceFile.addActionListener(new ToolActionListener(this));

		filePanel.add(btnListFile);
		filePanel.add(btnCopyFile);
		filePanel.add(btnRenameFile);
		filePanel.add(btnReplaceFile);

		// NGECC实施工具
		JPanel exeNgeccPanel = new JPanel();
		exeNgeccPanel.setBorder(BorderFactory.createTitledBorder("NGECC实施工具"));
		exeNgeccPanel.setLayout(new GridLayout(1, 3, 20, 10));

		JButton btnRegex = new JButton("正式表达式");
		btnRegex.setName(ToolConst.REGEX);
		btnRegex.addActionListener(new ToolActionListener(this));

		JButton btnCron = new JButton("Cron表达式");
		btnCron.setName(ToolConst.CRON);
		btnCron.addActionListener(new ToolActionListener(this));

		JButton btnUdpServer = new JButton("UDP 服务端");
		btnUdpServer.setName(ToolConst.UDP_SERVER);
		// Disabled and given no listener, so clicks are never dispatched for this button.
		btnUdpServer.setEnabled(false);

		JButton btnUdpClient = new JButton("UDP 客户端");
		btnUdpClient.setName(ToolConst.UDP_CLEINT);
		btnUdpClient.setEnabled(false);

		exeNgeccPanel.add(btnRegex);
		exeNgeccPanel.add(btnCron);
		exeNgeccPanel.add(btnUdpServer);
		exeNgeccPanel.add(btnUdpClient);

		// NGECC测试工具
		JPanel testNgeccPanel = new JPanel();
		testNgeccPanel.setBorder(BorderFactory.createTitledBorder("NGECC测试工具"));
		testNgeccPanel.setLayout(new GridLayout(1, 3, 20, 10));

		JButton btnSendKpi = new JButton("发送KPI数据");
		btnSendKpi.setName(ToolConst.SENDKPI);
		btnSendKpi.addActionListener(new ToolActionListener(this));
		
		JButton btnSendSyslog = new JButton("发送Syslog");
		btnSendSyslog.setName(ToolConst.SENDSYSLOG);
		btnSendSyslog.addActionListener(new ToolActionListener(this));

		// These blank, disabled buttons keep the row at four equal cells. They reuse the UDP keys
		// but have no listener.
		JButton btnUdpServerT = new JButton(" ");
		btnUdpServerT.setName(ToolConst.UDP_SERVER);
		btnUdpServerT.setEnabled(false);

		JButton btnUdpClientT = new JButton(" ");
		btnUdpClientT.setName(ToolConst.UDP_CLEINT);
		btnUdpClientT.setEnabled(false);

		testNgeccPanel.add(btnSendKpi);
		testNgeccPanel.add(btnSendSyslog);
		testNgeccPanel.add(btnUdpServerT);
		testNgeccPanel.add(btnUdpClientT);

		// 其它工具
		JPanel otherPanel = new JPanel();
		otherPanel.setBorder(BorderFactory.createTitledBorder("其它工具"));
		otherPanel.setLayout(new GridLayout(1, 3, 20, 10));

		JButton btnTimeUtil = new JButton("时间转换");
		btnTimeUtil.setName(ToolConst.TIME_UTIL);
		otherPanel.add(btnTimeUtil);
		// Attaching the listener after the button is added to the panel works the same as
		// attaching it before.
		btnTimeUtil.addActionListener(new ToolActionListener(this));

		JButton btnOther2 = new JButton("工具2");
		btnOther2.setEnabled(false);
		otherPanel.add(btnOther2);

		JButton btnOther3 = new JButton("工具3");
		btnOther3.setEnabled(false);
		otherPanel.add(btnOther3);

		JButton btnOther4 = new JButton("工具4");
		btnOther4.setEnabled(false);
		otherPanel.add(btnOther4);

		this.contentPane.add(filePanel);
		this.contentPane.add(exeNgeccPanel);
		this.contentPane.add(testNgeccPanel);
		this.contentPane.add(otherPanel);
	}
}
