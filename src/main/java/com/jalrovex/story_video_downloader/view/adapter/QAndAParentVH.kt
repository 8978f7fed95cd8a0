/*
 * Holds the data binding of a question row, giving the adapter its question text and arrow views.
 */
package com.jalrovex.story_video_downloader.view.adapter

import com.jalrovex.story_video_downloader.databinding.QAndAParentItemBinding
import pokercc.android.expandablerecyclerview.ExpandableAdapter

class QAndAParentVH(val binding: QAndAParentItemBinding) : ExpandableAdapter.ViewHolder(binding.root)
