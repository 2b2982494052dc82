/*
 * Minimal unit of work with no inputs and no result, run through execute().
 */
package com.security.huzhou.callback;

/**********************************************
 * 文 件 名: Task
 * 功能描述:(回调task)
 ***********************************************/
public interface Task {

    void execute();
}
