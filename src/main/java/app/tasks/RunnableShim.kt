package app.tasks

/** The lists' posted jobs (task.RunnableShim), under the name the message list imports them by. */
typealias RunnableShim = task.RunnableShim
