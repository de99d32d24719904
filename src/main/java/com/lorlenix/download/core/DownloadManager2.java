/*
 * Keeps every download task in memory, split between an unfinished list and a finished list for
 * status 8, with an id map over both, and mirrors changes into a TaskStore. On construction it
 * loads the stored tasks, sorts them into the lists, and moves any task left at status 2 back to
 * status 1. Status changes go through setStatus, which moves tasks between the lists, saves them
 * and notifies the DownloadCallback. The most recently constructed manager is published through
 * getInstance.
 */
package com.lorlenix.download.core;

import android.annotation.SuppressLint;
import android.content.Context;

import com.umeng.binding.DownloadTaskRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class DownloadManager2 implements Destroyable {

	/** 下载引擎创建的实例 */
	private static DownloadManager2 instance;

	private Context            context;
	private DownloadCallback   listener;
	private List<DownloadInfo> activeTasks;
	private List<DownloadInfo> finishedTasks;
	private Map<Integer, DownloadInfo> tasksById;
	private TaskStore          store;

	public DownloadManager2(Context context, DownloadCallback listener) {
		this.context = context;
		this.listener = listener;
		activeTasks = new ArrayList<DownloadInfo>();
		finishedTasks = new ArrayList<DownloadInfo>();
		tasksById = new HashMap<Integer, DownloadInfo>();

		store = new TaskStore(context);
		// Assigned before loading, so getInstance already returns this manager while stored tasks
		// are restored.
		instance = this;

		loadTasks();
		// Must follow loadTasks, because it only scans the unfinished list that loading fills.
		restartPending();
	}
	
	/**
	 * 获取下载引擎 (com.umeng.binding.DownloadEngine) 创建的实例
	 */
	public static DownloadManager2 getInstance() {
		return instance;
	}

	/**
	 * 任务完成状态变化时, 在未完成和已完成容器之间移动任务 (状态8为已完成)
	 */
	private void updateFinishedState(DownloadInfo task, int newStatus) {
		// Reads the old status, so it must run before setStatus overwrites task.status. Leaving
		// status 8 resets succeedTime to NONE, and reaching it stamps the current time.
		int oldStatus = task.getStatus();
		if (oldStatus == 8 && newStatus != 8) {
			finishedTasks.remove(task);
			activeTasks.add(task);
			task.succeedTime = DownloadInfo.NONE;
		} else if (oldStatus != 8 && newStatus == 8) {
			activeTasks.remove(task);
			finishedTasks.add(task);
			task.succeedTime = System.currentTimeMillis();
		}
	}

	/**
	 * 将未完成且处于状态1或2的任务更新为指定的状态和原因
	 */
	private void updateActiveTasks(int statusToModify, int reasonToModify) {
		// Indexed iteration is fine here because setStatus only moves a task out of this list when
		// the new status is 8, and the callers pass 4 or 1.
		for (int index = 0; index < activeTasks.size(); index++) {
			DownloadInfo task = activeTasks.get(index);
			if (!isActive(task, statusToModify)) {
				continue;
			}
			setStatus(task, statusToModify, reasonToModify);
		}
	}

	/**
	 * 移除下载的任务
	 */
	private void removeFromStore(DownloadInfo task) {
		store.delete(task);
		store.deleteById(task.getId());
	}
	
	
	/**
	 * Inserts the suffix before the last dot, so a.apk with (1) gives a(1).apk and x.tar.gz gives
	 * x.tar(1).gz. A name without a dot just gets the suffix appended.
	 */
	private String addSuffix(String name, String suffix) {
		if (name.contains(".")) {
			int index = name.lastIndexOf(".");
			String path = name.substring(0, index);
			String ext  = name.substring(index);
			return path + suffix + ext;
		} else {
			return name + suffix;
		}
	}
	
	/**
	 * 保存下载任务
	 */
	private void saveTask(DownloadInfo task) {
		store.update(task);
	}

	/**
	 * 移除下载任务, 内部使用
	 */
	private void removeTask(DownloadInfo task) {
		finishedTasks.remove(task);
		activeTasks.remove(task);
		int id = task.getId();
		tasksById.remove(id);
	}

	/**
	 * APP重启后, 将上次处于状态2的任务重置为状态1
	 */
	private void restartPending() {
		for (int i = 0; i < activeTasks.size(); i++) {
			DownloadInfo task = activeTasks.get(i);
			if (task.getStatus() == 2) {
				setStatus(task, 1, DownloadInfo.NONE);
			}
		}
	}

	/**
	 * 从本地存储加载下载任务
	 */
	private void loadTasks() {
		List<DownloadInfo> tasks = store.loadAll();
		if (tasks == null || tasks.size() == 0) {
			return;
		}

		for (int i = 0; i < tasks.size(); i++) {
			DownloadInfo task = tasks.get(i);
			tasksById.put(task.getId(), task);
			if (task.getStatus() == 8) {
				finishedTasks.add(task);
			} else {
				activeTasks.add(task);
			}
		}
	}

	private boolean isActive(DownloadInfo task, int statusToModify) {
		int status = task.getStatus();
		if (status == 1
				|| status == 2)
			return true;
		return false;
	}

	/* 创建唯一的文件名 */
	private void makeUniqueName(DownloadInfo task) {
		String dir       = task.getLocalPath();
		String nameTemp  = dir; 
		String suffix    = "";
		int    increment = 1;
		// Tries the plain path first, then (1), (2) and so on until isNameTaken is false. The
		// title gets the same suffix, or none if the plain path was free.
		while(isNameTaken(nameTemp)) {
			suffix = "(" + increment++ + ")";
			nameTemp = addSuffix(dir, suffix);
		}
		task.localPath = nameTemp;
		task.title = addSuffix(task.getTitle(), suffix);
	}

	/**
	 * 暂停所有的任务
	 */
	public void pauseAll() {
		updateActiveTasks(4, DownloadInfo.NONE);
	}

	/**
	 * 开始所有的任务
	 */
	public void startAll(int reason) {
		updateActiveTasks(1, reason);
	}

	/**
	 * 添加一个下载任务
	 * @return 保存失败时返回null
	 */
	public DownloadInfo addTask(DownloadTaskRequest request) {
		// The name is made unique before the store add, so the saved record carries the final
		// path. A failed add returns null and leaves the in-memory lists untouched.
		DownloadInfo task = new DownloadInfo(request);
		makeUniqueName(task);
		int id = store.add(task);
		if (id == DownloadInfo.NONE) {
			return null;
		}
		tasksById.put(task.getId(), task);
		activeTasks.add(task);
		listener.onStatusChanged(task, 2);
		return task;
	}

	/**
	 * 删除任务
	 */
	public void deleteTask(DownloadInfo task) {
		// Memory is cleared first, then the stored record, and the listener is told last.
		removeTask(task);
		removeFromStore(task);
		listener.onStatusChanged(task, 4);
	}

	/**
	 * 获取所有下载任务
	 */
	public List<DownloadInfo> getAllTasks() {
		List<DownloadInfo> allTasks = new ArrayList<DownloadInfo>();
		allTasks.addAll(activeTasks);
		allTasks.addAll(finishedTasks);
		return allTasks;
	}

	/**
	 * 获取已下载完成的任务
	 */
	public List<DownloadInfo> getFinishedTasks() {
		List<DownloadInfo> finishedTasksCopy = new ArrayList<DownloadInfo>();
		finishedTasksCopy.addAll(finishedTasks);
		return finishedTasksCopy;
	}

	/**
	 * 根据id获取任务
	 */
	public DownloadInfo getTaskById(int id) {
		return tasksById.get(id);
	}
	
	/**
	 * 根据URL获取任务
	 */
	public DownloadInfo getTaskByUrl(String url) {
		for (DownloadInfo task : getAllTasks()) {
			// Both sides are trimmed, so a query with surrounding spaces still matches. The first
			// match in unfinished-then-finished order wins.
			if (url.trim().equals(task.getUrl().trim())) {
				return task;
			}
		}
		return null;
	}

	/**
	 * 获取状态为1的未完成任务
	 */
	public List<DownloadInfo> getDownloadingTasks() {
		List<DownloadInfo> downloadingTasks = new ArrayList<DownloadInfo>();
		for (int i = 0; i < activeTasks.size(); i++) {
			if (activeTasks.get(i).getStatus() == 1) {
				downloadingTasks.add(activeTasks.get(i));
			}
		}
		return downloadingTasks;
	}

	/**
	 * 获取未完成的任务
	 */
	public List<DownloadInfo> getUnfinishedTasks() {
		List<DownloadInfo> unfinishedTasks = new ArrayList<DownloadInfo>();
		unfinishedTasks.addAll(activeTasks);
		return unfinishedTasks;
	}
	
	/**
	 * 根据id获取未完成的任务
	 */
	public DownloadInfo getRunningTaskById(int id) {
		DownloadInfo task = tasksById.get(id);
		if (task == null) {
			return null;
		}
		// Finished tasks are hidden here even though the id map still holds them.
		if (task.getStatus() == 8) {
			return null;
		}
		return task;
	}

	public boolean isNameTaken(String fileName) {
		for (DownloadInfo tempItem : getAllTasks()) {
			// Compares case-insensitively against every known task path and then checks the file
			// system, so a name counts as taken if either a task or an existing file uses it.
			if (tempItem.getLocalPath().equalsIgnoreCase(fileName)) {
				return true;
			}
		}
		File file = new File(fileName);
		if (file.exists()) {
			return true;
		}
		return false;
	}
	
	@Override
	public void onDestroy() {
		store.onDestroy();
		listener.onDestroy();
	}
	
	/**
	 * 获取第一个状态为1的任务
	 */
	public DownloadInfo getFirstDownloading() {
		for (int i = 0; i < activeTasks.size(); i++) {
			DownloadInfo task = activeTasks.get(i);
			if (task.getStatus() == 1) {
				return task;
			}
		}
		return null;
	}

	/**
	 * 开始下载任务
	 */
	public void startTask(DownloadInfo task) {
		saveTask(task);
		listener.onStatusChanged(task, 1);
	}
	
	/**
	 * 重启下载任务
	 */
	public void restartTask(DownloadInfo task) {
		// Only progress is reset to 0 before saving; status and reason stay as they are.
		task.progress = 0;
		saveTask(task);
		listener.onStatusChanged(task, 1);
	}

	/**
	 * 设置允许在移动网络下下载
	 */
	public void setAllowMobileNet(DownloadInfo task, boolean allow) {
		task.allowMobileNet = allow;
		saveTask(task);
	}

	/**
	 * 设置下载的任务状态
	 * 
	 * @param task
	 * @param status
	 *            下载状态
	 * @param reason
	 *            状态的原因
	 */
	public void setStatus(DownloadInfo task, int status, int reason) {
		// An unchanged status and reason returns early, so repeated calls cause no save and no
		// callback.
		if (task.getStatus() == status && task.getReason() == reason) {
			return;
		}
		updateFinishedState(task, status);
		task.status = status;
		task.reason = reason;
		saveTask(task);
		listener.onStatusChanged(task, 2);
	}

}
