/*
 * Tests a regular expression against a sample string in a modal dialog. The dialog itself listens
 * to the start button and both radio buttons. A radio click loads a sample expression for that
 * mode, and the start button runs the mode that is selected. Group mode requires the whole input
 * to match and lists group 0 through groupCount. Loop mode calls find repeatedly and numbers each
 * hit from 1. Results are appended to txtAreaOutput, and the scroll pane is moved to the bottom
 * after each line. If nothing matches, a message is shown, with an extra hint when either field
 * has leading or trailing whitespace.
 */
package com.dorbedor.tool.regex;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class RegexDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	public JScrollPane scrollpane = null;

	/**
	 * The default source and regex form a working group-mode example. The only colon precedes "
	 * ESXHyperion01", so group 1 is ESXHyperion01, group 2 is 876165.29 and group 3 is 41.78%.
	 */
	JTextField txtSource = new JTextField(
			"CHECK_ESX3-0.5.PL CRITICAL - Storages : ESXHyperion01=876165.29 MB (41.78%)");

	JTextField txtRegex = new JTextField(
			".*\\:\\s*([\\w\\d]+)=([\\d\\.]+).*\\(([\\d\\.%]+)\\).*");

	JRadioButton rdoGroupMatch = new JRadioButton("分组匹配", true);

	JRadioButton rdoLoopMatch = new JRadioButton("循环查找");

	JButton btnOK = new JButton("开始匹配");

	public JTextArea txtAreaOutput = new JTextArea();

	public RegexDialog(JFrame frame, String title) throws Exception {
		// The true argument makes the dialog modal.
		super(frame, true);
		this.setSize(800, 600);
		this.setTitle(title);
		this.jbInit();

		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// A null argument centers the dialog on the screen, not over the owner frame.
		this.setLocationRelativeTo(null);
	}

	private void jbInit() throws Exception {

		GridBagLayout gridbag = new GridBagLayout();

		GridBagConstraints c = new GridBagConstraints();

		JPanel contentPane = (JPanel) this.getContentPane();

		contentPane.setLayout(gridbag);

		// 顶部输入区域
		c.fill = GridBagConstraints.BOTH;
		JPanel filePanel = new JPanel();
		filePanel.setBorder(BorderFactory.createTitledBorder("正则表达式测试"));
		initFilePanel(filePanel);
		c.weightx = 1d;
		// Extra vertical space is split 0.2 to 0.8, about 1:4, between the input panel and the
		// output panel.
		c.weighty = 0.2d;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(filePanel, c);
		contentPane.add(filePanel);

		// 中部显示结果面板
		JPanel outputPane = new JPanel();
		outputPane.setBorder(BorderFactory.createTitledBorder("处理结果"));
		initOutputPanel(outputPane);
		// The same constraints object is reused, so fill BOTH and weightx 1 carry over from the
		// input panel.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weighty = 0.8d;
		gridbag.setConstraints(outputPane, c);
		contentPane.add(outputPane);
	}

	private void initFilePanel(JPanel filePanel) {

		GridBagLayout gridbag = new GridBagLayout();

		GridBagConstraints c = new GridBagConstraints();

		// One constraints object is mutated for every component, and any value not reset carries
		// over to the next one. For example, the HORIZONTAL fill set for txtSource also applies to
		// space2 and label2. A gridwidth of REMAINDER ends a row, giving three rows: source,
		// regex, then the mode and start controls.
		filePanel.setLayout(gridbag);

		JLabel space1 = new JLabel("");
		c.gridwidth = 1;
		c.weightx = 0.05d;
		c.weighty = 0.25d;
		gridbag.setConstraints(space1, c);
		filePanel.add(space1);

		JLabel label1 = new JLabel("待匹配字符串：");
		label1.setAlignmentX(Component.RIGHT_ALIGNMENT);
		c.gridwidth = 1;
		c.weightx = 0d;
		c.weighty = 0d;
		gridbag.setConstraints(label1, c);
		filePanel.add(label1);

		txtSource.setSize(500, 100);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0.90d;
		c.weighty = 0d;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(txtSource, c);
		filePanel.add(txtSource);

		JLabel space2 = new JLabel("");
		c.gridwidth = 1;
		c.weightx = 0.05d;
		c.weighty = 0.25d;
		gridbag.setConstraints(space2, c);
		filePanel.add(space2);

		JLabel label2 = new JLabel("    正则表达式：");
		label2.setAlignmentX(Component.RIGHT_ALIGNMENT);
		c.gridwidth = 1;
		c.weightx = 0d;
		c.weighty = 0d;
		gridbag.setConstraints(label2, c);
		filePanel.add(label2);

		txtRegex.setSize(500, 100);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0.90d;
		c.weighty = 0d;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(txtRegex, c);
		filePanel.add(txtRegex);

		JLabel space3 = new JLabel("");
		c.gridwidth = 2;
		c.weightx = 0.2d;
		c.weighty = 0.25d;
		gridbag.setConstraints(space3, c);
		filePanel.add(space3);

		// The group makes the two radios mutually exclusive; rdoGroupMatch starts selected.
		ButtonGroup buttonGroup = new ButtonGroup();

		// Listening on the radios lets actionPerformed swap in a sample regex when the mode
		// changes.
		rdoGroupMatch.addActionListener(this);

		buttonGroup.add(rdoGroupMatch);

		c.weightx = 0.1d;
		c.weighty = 0.25d;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		gridbag.setConstraints(rdoGroupMatch, c);
		filePanel.add(rdoGroupMatch);

		rdoLoopMatch.addActionListener(this);

		buttonGroup.add(rdoLoopMatch);

		c.weightx = 0.1d;
		c.weighty = 0.25d;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		gridbag.setConstraints(rdoLoopMatch, c);
		filePanel.add(rdoLoopMatch);

		JLabel space4 = new JLabel("");
		c.weightx = 0.2d;
		c.weighty = 0.25d;
		c.gridwidth = 1;
		gridbag.setConstraints(space4, c);
		filePanel.add(space4);

		btnOK.addActionListener(this);

		c.weightx = 0.2d;
		c.weighty = 0.25d;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = 1;
		gridbag.setConstraints(btnOK, c);
		filePanel.add(btnOK);

		JLabel space5 = new JLabel("");
		c.gridwidth = 1;
		c.weightx = 0.2d;
		c.weighty = 0.25d;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(space5, c);
		filePanel.add(space5);
	}

	private void initOutputPanel(JPanel outputPanel) {

		GridBagLayout gridbag = new GridBagLayout();

		outputPanel.setLayout(gridbag);

		GridBagConstraints c = new GridBagConstraints();

		// groupMatch and loopMatch scroll this pane, so it must be created before any match runs.
		scrollpane = new JScrollPane(txtAreaOutput);

		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1d;
		c.weighty = 1d;
		gridbag.setConstraints(scrollpane, c);

		outputPanel.add(scrollpane);
	}

	public void showMe() {
		this.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource().equals(btnOK)) {

				if (rdoLoopMatch.isSelected()) {

					loopMatch();
				} else {

					groupMatch();
				}
			} else if (e.getSource().equals(rdoGroupMatch)) {
				// Switching mode overwrites whatever expression the user had typed.
				txtRegex.setText(".*\\:\\s*([\\w\\d]+)=([\\d\\.]+).*\\(([\\d\\.%]+)\\).*");
			} else if (e.getSource().equals(rdoLoopMatch)) {
				txtRegex.setText("[\\d\\.]+");
			}
		} catch (Exception e1) {
			// A PatternSyntaxException from Pattern.compile in either match method ends up here,
			// and its message is shown.
			JOptionPane.showMessageDialog(this, e1.getMessage());
		}
	}

	// 分组匹配
	private void groupMatch() {
		String strSrc = txtSource.getText();

		Pattern p = Pattern.compile(txtRegex.getText());
		Matcher m = p.matcher(strSrc);

		// matches() needs the entire string to match. For example, "[\d\.]+" fails here on the
		// default source because of its letters, but succeeds in loop mode.
		if (m.matches()) {

			// Output is cleared only on success, so a failed match leaves the previous result
			// visible.
			this.txtAreaOutput.setText("");

			// Group 0 is the whole match, so the loop runs to groupCount inclusive. The default
			// example prints four lines, group(0) to group(3). A group that did not take part
			// prints "null".
			for (int i = 0; i <= m.groupCount(); i++) {

				// Each line starts with CRLF, so the output begins with an empty line.
				StringBuffer sb = new StringBuffer(this.txtAreaOutput.getText());
				sb.append("\r\n");
				sb.append("group(" + i + ")= " + m.group(i));

				this.txtAreaOutput.setText(sb.toString());

				JScrollBar sp = this.scrollpane.getVerticalScrollBar();

				// Setting the value to the maximum scrolls the view to the last line.
				sp.setValue(sp.getMaximum());
			}
		} else {
			// trim strips leading and trailing characters up to and including space, so the
			// lengths differ only when such whitespace exists. For example, "abc " has length 4
			// but trims to 3, which selects the message with the whitespace hint.
			if (this.txtSource.getText().length() == this.txtSource.getText()
					.trim().length()
					&& this.txtRegex.getText().length() == this.txtRegex
							.getText().trim().length()) {
				JOptionPane.showMessageDialog(this, "匹配不成功！");
			} else {
				JOptionPane.showMessageDialog(this, "匹配不成功！注意前后空格！");
			}
		}
	}

	// 循环匹配
	private void loopMatch() {
		String strSrc = txtSource.getText();

		Pattern p = Pattern.compile(txtRegex.getText());

		Matcher m = p.matcher(strSrc);

		// Unlike groupMatch, loopMatch clears the output before searching, so a failed search
		// leaves it empty.
		this.txtAreaOutput.setText("");

		int count = 0;

		// Each find resumes after the previous match. With "[\d\.]+" on the default source, the
		// hits are 3, 0.5., 01, 876165.29 and 41.78, so count reaches 5.
		while (m.find()) {

			count++;

			StringBuffer sb = new StringBuffer(this.txtAreaOutput.getText());
			sb.append("\r\n");
			sb.append("find " + count + " = " + m.group());

			this.txtAreaOutput.setText(sb.toString());

			JScrollBar sp = this.scrollpane.getVerticalScrollBar();

			sp.setValue(sp.getMaximum());
		}

		// A count of zero means find never succeeded.
		if (count == 0) {
			if (this.txtSource.getText().length() == this.txtSource.getText()
					.trim().length()
					&& this.txtRegex.getText().length() == this.txtRegex
							.getText().trim().length()) {
				JOptionPane.showMessageDialog(this, "匹配不成功！");
			} else {
				JOptionPane.showMessageDialog(this, "匹配不成功！注意前后空格！");
			}
		}
	}

	public static void main(String[] args) {
		try {
			// A null owner lets the dialog run without the launcher frame.
			RegexDialog dialog = new RegexDialog(null, "");

			dialog.showMe();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
