/*
 * Binds one chat Message to a chat row that has four containers (incoming text, outgoing text,
 * incoming image, outgoing image), choosing which ones are visible and filling their views.
 * setMessages or invalidateAll records a dirty bit in mDirtyFlags under a lock and requests a
 * rebind. executeBindings later snapshots and clears those bits, then derives every value from the
 * current Message in a chain of steps. Each step ORs a branch bit into its local copy of the
 * flags, so later steps read only the fields that branch needs. Agent messages feed the incoming
 * views and Client messages feed the outgoing ones.
 */
package com.ralnerel.chat.databinding;

import android.view.View;

import com.ralnerel.chat.BR;

/**
 * Views are reached through the fields of RecyclerChatRowBinding, which the constructor fills. The
 * only extra state kept here is the root layout and the dirty flags.
 */
public class RecyclerChatRowBindingImpl extends RecyclerChatRowBinding {

    /**
     * Both are null because the row has no included layouts and no views that are looked up only
     * by id. mapBindings receives them as they are.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RecyclerChatRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root and returns an array of 13 views, indexes 0 to 12,
        // which the private constructor unpacks by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast assumes the view at that index has that class, so a layout whose views differ
     * fails here with ClassCastException. Index 0 is the root ConstraintLayout.
     */
    private RecyclerChatRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                );
        // Clearing each tag removes the marker that mapBindings used to locate the view.
        this.chatImageIncoming.setTag(null);
        this.chatImageIncomingContainer.setTag(null);
        this.chatImageIncomingTime.setTag(null);
        this.chatImageOutgoing.setTag(null);
        this.chatImageOutgoingContainer.setTag(null);
        this.chatImageOutgoingTime.setTag(null);
        this.chatMessageIncoming.setTag(null);
        this.chatMessageIncomingContainer.setTag(null);
        this.chatMessageIncomingTime.setTag(null);
        this.chatMessageOutgoing.setTag(null);
        this.chatMessageOutgoingContainer.setTag(null);
        this.chatMessageOutgoingTime.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties this binding to the root view so that it can be found again from that view.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the single full-refresh bit and
        // requests the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x2 means rebind everything, and
                // executeBindings treats it like bit 0x1 because every top-level step tests the
                // mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read is under the same lock that setMessages and executeBindings use, so a flag
            // set by another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.messages is accepted. Any other id returns false and changes nothing, and a
        // variable of the wrong class throws ClassCastException from the cast.
        boolean variableSet = true;
        if (BR.messages == variableId) {
            setMessages((com.ralnerel.chat.models.Message) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessages(com.ralnerel.chat.models.Message Messages) {
        // Bit 0x1 marks the message as changed. onFieldChange always returns false, so later edits
        // inside the same Message object are not seen until setMessages or invalidateAll is called
        // again.
        this.mMessages = Messages;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.messages);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means that a setMessages arriving during
            // this pass sets a fresh bit and requests another rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messagesMessageFromTypeToString = null;
        boolean textMessage = false;
        boolean fromAgent = false;
        boolean agentUpload = false;
        boolean typeIsMessage = false;
        com.ralnerel.chat.models.MessageType messagesMessageType = null;
        com.ralnerel.chat.models.Message messages = mMessages;
        boolean fileIdNotNull = false;
        java.lang.String clientUploadFileId = null;
        com.ralnerel.chat.models.Type messagesMessageFromType = null;
        boolean messageTextNotNull = false;
        int messageIncomingVisibility = 0;
        java.lang.String agentUploadFileName = null;
        int messageOutgoingVisibility = 0;
        java.lang.String messagesUserDataFileName = null;
        boolean clientUpload = false;
        java.lang.String agentUploadFileId = null;
        int imageIncomingVisibility = 0;
        java.lang.String uploadFileName = null;
        boolean fileNameContainsJpg = false;
        boolean showMessage = false;
        long messagesMessageTime = 0;
        com.ralnerel.chat.models.From messagesMessageFrom = null;
        java.lang.String clientUploadFileName = null;
        boolean fromClient = false;
        java.lang.String messagesMessageText = null;
        com.ralnerel.chat.models.UserData messagesUserData = null;
        java.lang.String messagesMessageTypeToString = null;
        boolean nonImageFile = false;
        java.lang.String uploadFileId = null;
        boolean typeIsFileUploaded = false;
        boolean fileNameNotJpg = false;
        java.lang.String messagesUserDataFileId = null;
        int imageOutgoingVisibility = 0;

        // The first step reads type, time, sender and text. With a null message every value stays
        // null, false or 0, so every container ends GONE and the views get null text and time 0.
        if ((dirtyFlags & 0x3L) != 0) {

                if (messages != null) {
                    // read messages.messageType
                    messagesMessageType = messages.getMessageType();
                    // read messages.messageTime
                    messagesMessageTime = messages.getMessageTime();
                    // read messages.messageFrom
                    messagesMessageFrom = messages.getMessageFrom();
                    // read messages.messageText
                    messagesMessageText = messages.getMessageText();
                }

                if (messagesMessageType != null) {
                    // read messages.messageType.toString()
                    messagesMessageTypeToString = messagesMessageType.toString();
                }
                if (messagesMessageFrom != null) {
                    // read messages.messageFrom.type
                    messagesMessageFromType = messagesMessageFrom.getType();
                }

                // Types and senders are compared by their toString() text, so only exactly
                // "FileUploaded", "Agent", "Client" and later "Message" match. A null type or
                // sender leaves the flag false.
                if (messagesMessageTypeToString != null) {
                    // read messages.messageType.toString().equals("FileUploaded")
                    typeIsFileUploaded = messagesMessageTypeToString.equals("FileUploaded");
                }
            if((dirtyFlags & 0x3L) != 0) {
                // These bits record the branch taken. For example, 0x200000 marks an upload so
                // that the userData file name is read below, and 0x800000000 marks that the file
                // id is needed.
                if(typeIsFileUploaded) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000000L;
                }
            }

                if (messagesMessageFromType != null) {
                    // read messages.messageFrom.type.toString()
                    messagesMessageFromTypeToString = messagesMessageFromType.toString();
                }

                if (messagesMessageFromTypeToString != null) {
                    // read messages.messageFrom.type.toString().equals("Agent")
                    fromAgent = messagesMessageFromTypeToString.equals("Agent");
                    // read messages.messageFrom.type.toString().equals("Client")
                    fromClient = messagesMessageFromTypeToString.equals("Client");
                }
            if((dirtyFlags & 0x3L) != 0) {
                // The bits 0x2000000 and 0x8000000, set for Agent or Client, enable the text-null
                // check and the final showMessage step. A message from neither sender skips both,
                // leaving showMessage false.
                if(fromAgent) {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x1000000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(fromClient) {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x100000000L;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

                // read messages.messageType.toString().equals("FileUploaded") ? messages.messageFrom.type.toString().equals("Agent") : false
                agentUpload = ((typeIsFileUploaded) ? (fromAgent) : (false));
                // read messages.messageType.toString().equals("FileUploaded") ? messages.messageFrom.type.toString().equals("Client") : false
                clientUpload = ((typeIsFileUploaded) ? (fromClient) : (false));
            if((dirtyFlags & 0x3L) != 0) {
                if(agentUpload) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(clientUpload) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x10000000L;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2a00200000L) != 0) {

                if (messages != null) {
                    // read messages.userData
                    messagesUserData = messages.getUserData();
                }
            if((dirtyFlags & 0x200000L) != 0) {

                    if (messagesUserData != null) {
                        // read messages.userData.fileName
                        messagesUserDataFileName = messagesUserData.getFileName();
                    }
            }
            if((dirtyFlags & 0x2a00000000L) != 0) {

                    if (messagesUserData != null) {
                        // read messages.userData.fileId
                        messagesUserDataFileId = messagesUserData.getFileId();
                    }
                // fileIdNotNull is computed here only for Agent or Client senders, and it drives
                // the image containers below.
                if((dirtyFlags & 0x2200000000L) != 0) {

                    // read messages.userData.fileId != null
                    fileIdNotNull = (messagesUserDataFileId) != (null);
                if((dirtyFlags & 0x400000L) != 0) {
                    if(fileIdNotNull) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xa000000L) != 0) {

                // read messages.messageText != null
                messageTextNotNull = (messagesMessageText) != (null);
            // Text presence is checked only for Agent or Client messages. Bit 0x8 then makes the
            // next steps test whether the type is "Message".
            if((dirtyFlags & 0xa000000L) != 0) {
                if(messageTextNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

                // read messages.messageType.toString().equals("FileUploaded") ? messages.userData.fileName : null
                uploadFileName = ((typeIsFileUploaded) ? (messagesUserDataFileName) : (null));
                // read messages.messageFrom.type.toString().equals("Client") ? messages.userData.fileId != null : false
                boolean clientFileShown = ((fromClient) ? (fileIdNotNull) : (false));
                // read messages.messageType.toString().equals("FileUploaded") ? messages.userData.fileId : null
                uploadFileId = ((typeIsFileUploaded) ? (messagesUserDataFileId) : (null));
                // read messages.messageFrom.type.toString().equals("Agent") ? messages.userData.fileId != null : false
                boolean agentFileShown = ((fromAgent) ? (fileIdNotNull) : (false));
            // An image container shows for any message from its side whose userData has a file id,
            // whatever the type. For example, an Agent "Message" with fileId "a1" still makes the
            // incoming image container VISIBLE, although its image helper receives a null id.
            if((dirtyFlags & 0x3L) != 0) {
                if(clientFileShown) {
                        dirtyFlags |= 0x8000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(agentFileShown) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }

                // read clientFileShown ? View.VISIBLE : View.GONE
                imageOutgoingVisibility = ((clientFileShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read agentFileShown ? View.VISIBLE : View.GONE
                imageIncomingVisibility = ((agentFileShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x20020888L) != 0) {

                // typeIsMessage is computed only under bit 0x8, that is when the text is non-null;
                // otherwise it stays false. The type is read again because this step depends only
                // on its own bit.
                if((dirtyFlags & 0x8L) != 0) {

                        if (messages != null) {
                            // read messages.messageType
                            messagesMessageType = messages.getMessageType();
                        }

                        if (messagesMessageType != null) {
                            // read messages.messageType.toString()
                            messagesMessageTypeToString = messagesMessageType.toString();
                        }

                        if (messagesMessageTypeToString != null) {
                            // read messages.messageType.toString().equals("Message")
                            typeIsMessage = messagesMessageTypeToString.equals("Message");
                        }
                }
                // The upload bits 0x80, 0x800, 0x20000 and 0x20000000 re-read userData, its file
                // name and its file id for the per-side upload values set after the textMessage
                // step.
                if((dirtyFlags & 0x20020880L) != 0) {

                        if (messages != null) {
                            // read messages.userData
                            messagesUserData = messages.getUserData();
                        }

                if((dirtyFlags & 0x20000800L) != 0) {

                        if (messagesUserData != null) {
                            // read messages.userData.fileName
                            messagesUserDataFileName = messagesUserData.getFileName();
                        }
                }
                if((dirtyFlags & 0x20080L) != 0) {

                        if (messagesUserData != null) {
                            // read messages.userData.fileId
                            messagesUserDataFileId = messagesUserData.getFileId();
                        }
                }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xa000000L) != 0) {

                // read messages.messageText != null ? messages.messageType.toString().equals("Message") : false
                textMessage = ((messageTextNotNull) ? (typeIsMessage) : (false));
            // textMessage needs both non-null text and type "Message". When it is false, bit
            // 0x400000 sends control to the file checks, which decide whether the text container
            // is shown anyway.
            if((dirtyFlags & 0xa000000L) != 0) {
                if(textMessage) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

                // read clientUpload ? messages.userData.fileId : null
                clientUploadFileId = ((clientUpload) ? (messagesUserDataFileId) : (null));
                // read agentUpload ? messages.userData.fileName : null
                agentUploadFileName = ((agentUpload) ? (messagesUserDataFileName) : (null));
                // read agentUpload ? messages.userData.fileId : null
                agentUploadFileId = ((agentUpload) ? (messagesUserDataFileId) : (null));
                // read clientUpload ? messages.userData.fileName : null
                clientUploadFileName = ((clientUpload) ? (messagesUserDataFileName) : (null));
        }
        // When the message is not plain text, the file id is read again. Its presence sets
        // 0x80000000 for the name check, and its absence sets 0x40000000.
        if ((dirtyFlags & 0x400000L) != 0) {

                if (messages != null) {
                    // read messages.userData
                    messagesUserData = messages.getUserData();
                }

                if (messagesUserData != null) {
                    // read messages.userData.fileId
                    messagesUserDataFileId = messagesUserData.getFileId();
                }

                // read messages.userData.fileId != null
                fileIdNotNull = (messagesUserDataFileId) != (null);
            if((dirtyFlags & 0x400000L) != 0) {
                if(fileIdNotNull) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
        }
        if ((dirtyFlags & 0x80000000L) != 0) {

                if (messagesUserData != null) {
                    // read messages.userData.fileName
                    messagesUserDataFileName = messagesUserData.getFileName();
                }

                // String.contains is case sensitive and matches anywhere in the name. So
                // "photo.jpg" and "jpgnotes.txt" count as images and "photo.JPG" does not, and a
                // null name counts as not an image.
                if (messagesUserDataFileName != null) {
                    // read messages.userData.fileName.contains("jpg")
                    fileNameContainsJpg = messagesUserDataFileName.contains("jpg");
                }

                // read !messages.userData.fileName.contains("jpg")
                fileNameNotJpg = !fileNameContainsJpg;
        }
        // A file whose name lacks "jpg" is shown in the text container. For example, fileId "f1"
        // with "report.pdf" gives nonImageFile true, while "photo.jpg" gives false.
        if ((dirtyFlags & 0x400000L) != 0) {

                // read messages.userData.fileId != null ? !messages.userData.fileName.contains("jpg") : false
                nonImageFile = ((fileIdNotNull) ? (fileNameNotJpg) : (false));
        }
        // Worked case: a Client upload with null text, fileId "f1" and name "report.pdf" gives
        // textMessage false, nonImageFile true and showMessage true. Both the outgoing text and
        // outgoing image containers then become VISIBLE; with "photo.jpg" only the image container
        // shows.
        if ((dirtyFlags & 0xa000000L) != 0) {

                // read textMessage ? true : nonImageFile
                showMessage = ((textMessage) ? (true) : (nonImageFile));
        }
        // A message is shown on the incoming side only when it is from Agent, and on the outgoing
        // side only when it is from Client. Any other sender leaves both text containers GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                // read messages.messageFrom.type.toString().equals("Agent") ? showMessage : false
                boolean agentMessageShown = ((fromAgent) ? (showMessage) : (false));
                // read messages.messageFrom.type.toString().equals("Client") ? showMessage : false
                boolean clientMessageShown = ((fromClient) ? (showMessage) : (false));
            if((dirtyFlags & 0x3L) != 0) {
                if(agentMessageShown) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(clientMessageShown) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // read agentMessageShown ? View.VISIBLE : View.GONE
                messageIncomingVisibility = ((agentMessageShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read clientMessageShown ? View.VISIBLE : View.GONE
                messageOutgoingVisibility = ((clientMessageShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Views are written only after a message change or a full refresh. Each image helper
            // gets a null id and name unless the message is an upload from that side.
            com.ralnerel.chat.utils.BindingUtilsKt.setImage(this.chatImageIncoming, agentUploadFileId, agentUploadFileName);
            this.chatImageIncomingContainer.setVisibility(imageIncomingVisibility);
            com.ralnerel.chat.utils.BindingUtilsKt.setTime(this.chatImageIncomingTime, messagesMessageTime);
            com.ralnerel.chat.utils.BindingUtilsKt.setImage(this.chatImageOutgoing, clientUploadFileId, clientUploadFileName);
            this.chatImageOutgoingContainer.setVisibility(imageOutgoingVisibility);
            com.ralnerel.chat.utils.BindingUtilsKt.setTime(this.chatImageOutgoingTime, messagesMessageTime);
            // The incoming text view gets the text plus the upload file id and name through
            // setDataText. The outgoing text view below gets only the raw text through setText.
            com.ralnerel.chat.utils.BindingUtilsKt.setDataText(this.chatMessageIncoming, messagesMessageText, uploadFileId, uploadFileName);
            this.chatMessageIncomingContainer.setVisibility(messageIncomingVisibility);
            com.ralnerel.chat.utils.BindingUtilsKt.setTime(this.chatMessageIncomingTime, messagesMessageTime);
            this.chatMessageOutgoing.setText(messagesMessageText);
            this.chatMessageOutgoingContainer.setVisibility(messageOutgoingVisibility);
            com.ralnerel.chat.utils.BindingUtilsKt.setTime(this.chatMessageOutgoingTime, messagesMessageTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
