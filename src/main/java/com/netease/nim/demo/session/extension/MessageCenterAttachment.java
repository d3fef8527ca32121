/*
 * Holds an incoming notice (title, content, notice type, project details, agent type and member
 * id) as a custom message attachment, passing type code 10 to the base class. It is receive-only:
 * packData returns null, so only parseData fills fields, reading each key through getObj. Unlike
 * the other attachment parsers, parseData has no try/catch, so a non-string value under a cast
 * key, such as a numeric projectId, throws ClassCastException to the caller. agentType and
 * memberId pass through String.valueOf, so numbers are accepted there.
 */
package com.netease.nim.demo.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.example.baselibrary.independent.PromptHelperB;

public class MessageCenterAttachment extends CustomAttachment {
    public static final String DATA = "data";

    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String NOTICETYPE = "noticeType";
    public static final String PROJECT_ID = "projectId";
    public static final String PROJECT_NAME = "projectName";
    public static final String PROJECT_TYPE = "projectType";
    public static final String AGENT_TYPE = "agentType";
    public static final String MEMBERID = "memberId";

    /**
     * Returned by getType; nothing in this class assigns it, so it reads 0 apart from the code 10
     * held by the base class.
     */
    private int type;
    private String title;
    private String content; // 内容
    private String noticeType;
    private String projectId;
    private String projectName;
    private String projectType; // 楼盘类型
    private String agentType; // 订阅类型
    private String memberId;

    public MessageCenterAttachment() {
        super(10);
    }

    @Override
    public JSONObject packData() {
        // No payload is produced, so this attachment is never packed for sending.
        return null;
    }


    @Override
    public void parseData(JSONObject data) {
        // With a null data object getObj returns null for every key, so these fields become null,
        // while agentType and memberId receive the string "null" before removeZero.
        title = (String) getObj(data, TITLE);
        content = (String) getObj(data, CONTENT);
        noticeType = (String) getObj(data, NOTICETYPE);
        projectId = (String) getObj(data, PROJECT_ID);
        projectName = (String) getObj(data, PROJECT_NAME);
        projectType = (String) getObj(data, PROJECT_TYPE);
        agentType = PromptHelperB.removeZero(String.valueOf(getObj(data, AGENT_TYPE)));
        memberId = PromptHelperB.removeZero(String.valueOf(getObj(data, MEMBERID)));
    }

    /**
     * Returns the value for key or null when it is absent; exceptions are printed and turned into
     * null.
     */
    public Object getObj(JSONObject data, String key) {
        try {
            return data.containsKey(key) ? data.get(key) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getType() {
        return this.type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getAgentType() {
        return agentType;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Only delegates to the base class, which drives parseData.
     */
    @Override
    public void fromJson(JSONObject json) {
        super.fromJson(json);
    }
}
