/*
 * Modal Swing dialog that converts between a millisecond epoch value and a date string, using a
 * SimpleDateFormat pattern the user types. The constructor builds the layout through jbInit: an
 * input panel holds the source field, the pattern field, two radio buttons and a convert button,
 * and an output panel holds a scrolling text area. The dialog is its own ActionListener, and
 * actionPerformed dispatches on the event source. Choosing a radio button refills the source field
 * with the current time in the form that direction expects. Conversion errors are shown in a
 * message box instead of being thrown.
 */
package com.dorbedor.tool.timeutil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * 时间格式转换工具
 * 从long型的标准时间转换为他格式的时间,或者相反
 */
public class TimeUtilDialog extends JDialog implements ActionListener
{
	private static final long serialVersionUID = 1L;
	
	public JScrollPane scrollpane = null;
	/**
	 * The initFilePanel method replaces this text with the current epoch milliseconds, which
	 * matches the default direction chosen by rdoToDate.
	 */
	JTextField txtSource = new JTextField("2016-02-25 13:56:03.658");
	/**
	 * Both conversion directions and the rdoToLong handler read this pattern at the moment they
	 * run, so edits take effect on the next action.
	 */
	JTextField txtDateFormat = new JTextField("yyyy-MM-dd HH:mm:ss.SSS");
	/**
	 * This button is selected at construction, so the convert button runs toDate until the user
	 * picks rdoToLong.
	 */
	JRadioButton rdoToDate = new JRadioButton("转换成日期", true);
	JRadioButton rdoToLong = new JRadioButton("转换成标准时间");
	JButton btnOK = new JButton("转换");
	/**
	 * Each conversion replaces this area's whole text rather than appending to it.
	 */
	public JTextArea txtAreaOutput = new JTextArea();
	
    public TimeUtilDialog(JFrame frame, String title) throws Exception {

        // The dialog is modal, so setVisible(true) in showMe blocks the caller until the dialog is
        // closed.
        super(frame, true);  
        this.setSize(800, 600);  
        this.setTitle(title);  
  
        jbInit();  
  
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);  
        // Centering uses the 800x600 size set above, so the size must be set before this call.
        this.setLocationRelativeTo(null);
    }
    
    private void jbInit() throws Exception {  
        GridBagLayout gridbag = new GridBagLayout();  
        GridBagConstraints gbc = new GridBagConstraints();  
        // The cast relies on the default content pane of a JDialog being a JPanel.
        JPanel panel = (JPanel) getContentPane();  
        panel.setLayout(gridbag);
        gbc.fill = GridBagConstraints.BOTH;
        //设置上部面板及布局
        
        JPanel filepanel = new JPanel();
        filepanel.setBorder(BorderFactory.createTitledBorder("日期转换"));
        initFilePanel(filepanel);
        gbc.weightx = 1.0;
        // Extra height is split 0.2 to 0.8 between the two panels; for example, 100 spare pixels
        // give about 20 to the input panel and 80 to the output.
        gbc.weighty = 0.2;
        // REMAINDER ends the row, so the output panel is stacked below this panel.
        gbc.gridwidth= GridBagConstraints.REMAINDER;
        gridbag.setConstraints(filepanel, gbc);
        panel.add(filepanel);
        
        //设置结果显示面板及布局
        JPanel outputpanel = new JPanel();
        outputpanel.setBorder(BorderFactory.createTitledBorder("转换结果"));
        initOutputPanel(outputpanel);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weighty = 0.8;
        gridbag.setConstraints(outputpanel, gbc);
        panel.add(outputpanel);
  
    } 
    
    private void initFilePanel(JPanel panel){
    	GridBagLayout      gridbag = new GridBagLayout();
        // One constraints object is reused for every component; setConstraints stores a copy, but
        // any value not reset carries forward (for example, fill HORIZONTAL from txtSource and
        // anchor WEST from btnOK).
        GridBagConstraints gbc     = new GridBagConstraints();
        panel.setLayout(gridbag);
        //******** 第0排 ********
        JLabel blank0 = new JLabel("");
        gbc.gridwidth = 1;
        // Blank labels act as spacer rows that take the vertical slack through weighty 0.25.
        gbc.weightx = 0.05;
        gbc.weighty = 0.25;
        gridbag.setConstraints(blank0, gbc);
    	panel.add(blank0);
    	//******** 第1排 ********
        JLabel lblSource = new JLabel("时间：");
        lblSource.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
        gbc.gridwidth = 1;
        // Weight 0 keeps the label at its preferred width, so the field beside it gets the extra
        // space.
        gbc.weightx = 0;
        gbc.weighty = 0;
        gridbag.setConstraints(lblSource, gbc);
        panel.add(lblSource);
        
        txtSource.setSize(500,100);
        gbc.gridwidth= GridBagConstraints.REMAINDER;
        gbc.weightx = 0.90;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(txtSource, gbc);
        panel.add(txtSource);
        txtSource.setText(String.valueOf(System.currentTimeMillis()));
        //******** 第2排 ********
        JLabel blank1 = new JLabel("");
        gbc.gridwidth = 1;
        gbc.weightx = 0.05;
        gbc.weighty = 0.25;
        gridbag.setConstraints(blank1, gbc);
    	panel.add(blank1);
    	//******** 第3排 ********
        JLabel format1 = new JLabel("    时间格式：");
        format1.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gridbag.setConstraints(format1, gbc);
        panel.add(format1);
        
        txtDateFormat.setSize(500,100);
        gbc.gridwidth= GridBagConstraints.REMAINDER;
        gbc.weightx = 0.90;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(txtDateFormat, gbc);
        panel.add(txtDateFormat);
        //******** 第4排 ********
        JLabel blank2 = new JLabel("");
        // Spanning two columns shifts the radio buttons to the right of the label column.
        gbc.gridwidth = 2;
        gbc.weightx = 0.2;
        gbc.weighty = 0.25;
        gridbag.setConstraints(blank2, gbc);
    	panel.add(blank2);
        //单选按钮
        ButtonGroup group = new ButtonGroup();
        // A radio button fires an action on every click, even if it is already selected, so each
        // click refills the source field.
        rdoToDate.addActionListener(this);
        group.add(rdoToDate);
        gbc.weightx = 0.1;
        gbc.weighty = 0.25;
        // NONE overrides the HORIZONTAL fill carried over from the text fields, so the buttons
        // keep their preferred size.
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = 1;
        gridbag.setConstraints(rdoToDate, gbc);
        panel.add(rdoToDate);
        
        rdoToLong.addActionListener(this);
        group.add(rdoToLong);
        gbc.weightx = 0.1;
        gbc.weighty = 0.25;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = 1;
        gridbag.setConstraints(rdoToLong, gbc);
        panel.add(rdoToLong);
        //确定按钮
        JLabel blank3 = new JLabel("");
        gbc.weightx = 0.2;
        gbc.weighty = 0.25;
        
        gbc.gridwidth = 1;
        gridbag.setConstraints(blank3, gbc);
    	panel.add(blank3);
        
        btnOK.addActionListener(this);
        gbc.weightx = 0.2;
        gbc.weighty = 0.25;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        gridbag.setConstraints(btnOK, gbc);
        panel.add(btnOK);
        //******** 第4排 ********
        JLabel blank4 = new JLabel("");
        
        gbc.gridwidth = 1;
        gbc.weightx = 0.2;
        gbc.weighty = 0.25;
        // REMAINDER overrides the gridwidth of 1 set just above and closes the button row.
        gbc.gridwidth= GridBagConstraints.REMAINDER;
        gridbag.setConstraints(blank4, gbc);
    	panel.add(blank4);
    }
    
    private void initOutputPanel(JPanel panel){
    	GridBagLayout      gridbag = new GridBagLayout();
    	panel.setLayout(gridbag);
    	GridBagConstraints gbc     = new GridBagConstraints();
    	
    	// The field keeps the scroll pane that wraps txtAreaOutput.
    	scrollpane = new JScrollPane(txtAreaOutput);
    	gbc.fill = GridBagConstraints.BOTH;
    	gbc.weightx = 1;
    	gbc.weighty = 1;
    	gridbag.setConstraints(scrollpane, gbc);
    	panel.add(scrollpane);
    }
    
    public void showMe()
    {
    	this.setVisible(true);
    }
    
    /**
     * Each branch matches one source component; any exception, such as an invalid pattern in the
     * rdoToLong branch, is reported by the message box below.
     */
    public void actionPerformed(ActionEvent evt) {
    	try {
			if (evt.getSource().equals(btnOK)) {
				//转换按钮事件
				if (rdoToDate.isSelected()) {
					//转换成日期
					toDate();
				} else {
					toLong();
				}
			} else if (evt.getSource().equals(rdoToDate)) {
				//单选按钮
				//窗口中的时间改为标准时间
				txtSource.setText(String.valueOf(System.currentTimeMillis()));
			} else if (evt.getSource().equals(rdoToLong)) {
                //窗口中的时间改为按格式显示的当前日期
				Date now = new Date();
	            String dateFormat = txtDateFormat.getText();
	            SimpleDateFormat df = new SimpleDateFormat(dateFormat);
	            String strDate = df.format(now);
	            // The source now holds text that toLong can parse with the same pattern, as long
	            // as the pattern is not edited in between.
	            txtSource.setText(strDate);
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getMessage());
		}
    }
    
    /**
     * The text is parsed with the typed pattern in the default time zone, and the milliseconds go
     * to the output; parse reads from the start of the text and throws ParseException if that
     * fails.
     */
    private void toLong(){
    	try {
			//转换成标准时间
			String strSource = txtSource.getText();
			String strDateFormat = txtDateFormat.getText();
			SimpleDateFormat df = new SimpleDateFormat(strDateFormat);
			txtAreaOutput.setText(String.valueOf(df.parse(strSource).getTime()));
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getMessage());
		}
    }
    
    /**
     * Long.valueOf throws NumberFormatException for empty or non-numeric text, which is caught
     * below; for example, "1500" with the pattern "ss.SSS" gives "01.500".
     */
    private void toDate(){
    	try {
			//转换成日期
            String strSource = txtSource.getText();
            String strDateFormat = txtDateFormat.getText();
            SimpleDateFormat df = new SimpleDateFormat(strDateFormat);
            String strDate = df.format(new Date(Long.valueOf(strSource).longValue()));
			txtAreaOutput.setText(strDate);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getMessage());
		}
    }
	
	/**
	 * Runs the dialog standalone with no owner frame and an empty title.
	 */
	public static void main(String[] args){
		try {
			TimeUtilDialog dialog = new TimeUtilDialog(null,"");
			dialog.showMe();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
