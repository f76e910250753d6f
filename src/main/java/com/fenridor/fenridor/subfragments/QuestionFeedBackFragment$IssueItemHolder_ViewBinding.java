/*
 * Looks up the check image and issue text views of an issue-choice row under source and stores
 * them on the holder, throwing if either id is missing. unbind nulls both fields and the target,
 * so a second unbind throws IllegalStateException instead of running again.
 */
package com.fenridor.fenridor.subfragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenridor.fenridor.R;

public class QuestionFeedBackFragment$IssueItemHolder_ViewBinding<T extends QuestionFeedBackFragment.IssueItemHolder> implements Unbinder {
  protected T target;

  public QuestionFeedBackFragment$IssueItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.m_imgCheckBtn = Utils.findRequiredViewAsType(source, R.id.img_check_btn, "field 'm_imgCheckBtn'", ImageView.class);
    target.m_tvIssueContent = Utils.findRequiredViewAsType(source, R.id.tv_issue_content, "field 'm_tvIssueContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_imgCheckBtn = null;
    target.m_tvIssueContent = null;

    this.target = null;
  }
}
