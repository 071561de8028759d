/*
 * Static helpers that copy a file through the Windows "cmd /c copy" command or through NIO
 * channels, and that write text into a Swing text area on the event thread. The helpers share no
 * state.
 */
package com.dorbedor.tool.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class ToolUtil {
	/**
	 * 
	 * 控制台拷贝文件
	 * 
	 * @param src 源文件
	 * @param dir 目标路径
	 * @return 成功时为空串，失败时为命令输出
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
    public static String fileCopy(String src,String dir) throws Exception {
		// Both paths are checked before the command string is built, and an invalid one throws
		// IllegalArgumentException.
		checkPathArgument(src);
		checkPathArgument(dir);
		// Each path is wrapped in double quotes so that spaces are kept, which is why
		// checkPathArgument rejects quote characters.
		String command = "cmd /c copy \"" + src + "\"  \"" + dir + "\"";
		Process process = Runtime.getRuntime().exec(command);
		InputStream inputStream   = process.getInputStream();
		BufferedReader reader     = new BufferedReader(new InputStreamReader(inputStream));
		String line               = null;
		StringBuffer buffer       = new StringBuffer();
    	try {
			// Standard output is read fully before waitFor, and the lines are joined with no
			// separator.
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
		} finally {
			if (null != reader) {
				reader.close();
				reader = null;
			}
			if (null != inputStream) {
				inputStream.close();
				inputStream = null;
			}
		}
		process.waitFor();
		// An exit code of 0 returns an empty string, so callers test for isEmpty(); any other code
		// returns the collected output.
		if (process.exitValue() == 0) {
			return "";
		}
		return buffer.toString();
	}
	
	/**
	 * Windows路径中不允许出现双引号和控制字符
	 */
	private static void checkPathArgument(String path) {
		if (path == null) {
			throw new IllegalArgumentException("path is null");
		}
		for (int i = 0; i < path.length(); i++) {
			char c = path.charAt(i);
			// Values below 0x20 cover the control characters, such as tab, carriage return and
			// newline.
			if (c == '"' || c < 0x20) {
				throw new IllegalArgumentException("invalid character in path: " + path);
			}
		}
	}
	
	/**
	 *文件复制
	 *
	 *@param src:源文件
	 *            
	 *@param dir:目标文件
	 *
	 */
	public static void fileChannelCopy(String src, String dir) throws Exception {  
		FileInputStream  fi  = null;  
		FileOutputStream fo  = null;
		FileChannel      fic = null;
		FileChannel      foc = null;
	    try {  
	        fi = new FileInputStream(new File(src));  
	        // The dir argument names the target file itself, which FileOutputStream creates or
	        // truncates.
	        fo = new FileOutputStream(new File(dir));  
	        fic = fi.getChannel();  
	        foc = fo.getChannel();  
	        // transferTo可能只传送一部分，循环直到全部传送完
	        long size = fic.size();
	        long position = 0;
	        long count = 0;
	        // For example, with a size of 10, a first transfer of 6 moves the position to 6, and
	        // the next call asks for 4; the loop also stops if a transfer returns 0.
	        while (position < size && (count = fic.transferTo(position, size - position, foc)) > 0) {
	        	position += count;
	        }
	    } finally {  
	        // Errors from close are printed and not rethrown, so they do not hide an exception
	        // from the copy.
	        try {  
	        	if (fi != null) fi.close();  
	        	if (fic != null) fic.close();  
	        	if (fo != null) fo.close();  
	        	if (foc != null) foc.close();  
	        } catch (IOException e) {  
	            e.printStackTrace();  
	        }    
	    }    
	 }

	/**
	 * 在事件线程中输出到文本框，并滚动到底部
	 *
	 * @param text 输出的内容
	 * @param append true时追加到原内容之后，false时替换原内容
	 */
	public static void showOutput(final JTextArea area, final JScrollPane scrollpane, final String text,
			final boolean append) {
		// Because invokeLater queues the update, this method is callable from any thread, and it
		// returns before the text appears.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (append) {
					area.append(text);
				} else {
					area.setText(text);
				}
				JScrollBar vertical = scrollpane.getVerticalScrollBar();
				// Setting the bar to its maximum scrolls the area to its last line.
				vertical.setValue(vertical.getMaximum());
			}
		});
	}
}
