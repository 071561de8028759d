package com.dorbedor.tool;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JTextArea;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

/**
 * 测试辅助：按文字点击按钮，等待并关闭 JOptionPane，等待工作线程结束。
 */
public class Ui {

	private static final long TIMEOUT = 20000;

	/** Output areas and scroll bars that a worker changed off the event thread. */
	private static final Set<String> OFF_EVENT_THREAD = Collections.synchronizedSet(new TreeSet<String>());

	static {
		RepaintManager.setCurrentManager(new RepaintManager() {
			@Override
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				if ((c instanceof JTextArea || c instanceof JScrollBar) && !SwingUtilities.isEventDispatchThread()
						&& Thread.currentThread().getClass().getName().startsWith("com.dorbedor.tool.")) {
					OFF_EVENT_THREAD.add(c.getClass().getSimpleName() + " by " + Thread.currentThread().getClass().getSimpleName());
				}
				super.addDirtyRegion(c, x, y, w, h);
			}
		});
	}

	/** Clicks the button with this text on the event thread; a worker it starts is running on return. */
	public static void click(Container root, String text) throws Exception {
		final AbstractButton button = find(root, AbstractButton.class, text);
		if (button == null) {
			throw new AssertionError("no button " + text);
		}
		SwingUtilities.invokeLater(button::doClick);
		// A modal dialog opened by the click still dispatches this.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** Waits for a showing window holding a component of this type, and returns that component. */
	public static <T extends Component> T waitFor(Class<T> type) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				T found = w.isShowing() ? find(w, type, null) : null;
				if (found != null) {
					return found;
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no " + type.getSimpleName() + " showing");
	}

	/** Waits for the showing message box, closes it with OK and returns its message. */
	public static String closeMessage() throws Exception {
		JOptionPane pane = waitFor(JOptionPane.class);
		Window w = SwingUtilities.getWindowAncestor(pane);
		String message = String.valueOf(pane.getMessage());
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		while (w.isShowing()) {
			Thread.sleep(10);
		}
		return message;
	}

	/** The non-empty lines of a text, in no order. */
	public static Set<String> lines(String text) {
		Set<String> lines = new HashSet<String>(Arrays.asList(text.split("\r\n")));
		lines.remove("");
		return lines;
	}

	/**
	 * Waits until no thread of the program's own classes (the *Proc workers, ThreadExcutor) is alive,
	 * and fails if one of them changed an output area or its scroll bar off the event thread.
	 */
	public static void waitWorkers() throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t.isAlive() && t.getClass().getName().startsWith("com.dorbedor.tool."))) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("worker still running");
			}
			Thread.sleep(20);
		}
		SwingUtilities.invokeAndWait(() -> { });
		String off = OFF_EVENT_THREAD.toString();
		OFF_EVENT_THREAD.clear();
		if (!off.equals("[]")) {
			throw new AssertionError("changed off the event thread: " + off);
		}
	}

	/** The first component of this type in the tree, with this text when the text is given. */
	public static <T extends Component> T find(Component c, Class<T> type, String text) {
		if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
